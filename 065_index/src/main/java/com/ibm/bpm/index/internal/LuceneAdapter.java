package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.BPMIndexPlugin;
import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.logging.internal.TimingManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.CodecReader;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.LeafReaderContext;
import org.apache.lucene.index.SlowCodecReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.ByteBuffersDirectory;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * The Lucene index of the workspace: one document per indexed file. Options.fgUseOnDiskIndex keeps
 * it in the plug-in's state location, Options.fgUseInMemoryIndex in memory; with both, the memory
 * index starts as a copy of the disk one, both are written and searches read the memory one.
 */
public class LuceneAdapter
{
    private static LuceneAdapter fgInstance = null;

    private org.apache.lucene.index.IndexWriter fDiskWriter = null;
    private org.apache.lucene.index.IndexWriter fMemoryWriter = null;

    public static synchronized LuceneAdapter getInstance()
    {
        if (fgInstance == null)
            fgInstance = new LuceneAdapter();
        return fgInstance;
    }

    /** Closes the index; called when the plug-in stops. */
    public static synchronized void shutdown() throws IOException
    {
        if (fgInstance != null)
        {
            if (fgInstance.fDiskWriter != null)
                fgInstance.fDiskWriter.close();
            if (fgInstance.fMemoryWriter != null)
                fgInstance.fMemoryWriter.close();
            fgInstance = null;
        }
    }

    private LuceneAdapter()
    {
        try
        {
            if (Options.fgUseOnDiskIndex)
            {
                Directory dir = FSDirectory.open(BPMIndexPlugin.getDefault().getStateLocation().append("index").toFile().toPath());
                fDiskWriter = new org.apache.lucene.index.IndexWriter(dir, new IndexWriterConfig());
                fDiskWriter.commit();
            }
            if (Options.fgUseInMemoryIndex)
            {
                fMemoryWriter = new org.apache.lucene.index.IndexWriter(new ByteBuffersDirectory(), new IndexWriterConfig());
                if (fDiskWriter != null)
                    try (DirectoryReader diskReader = DirectoryReader.open(fDiskWriter))
                    {
                        List<CodecReader> leaves = new ArrayList<CodecReader>();
                        for (LeafReaderContext leaf : diskReader.leaves())
                            leaves.add(SlowCodecReaderWrapper.wrap(leaf.reader()));
                        fMemoryWriter.addIndexes(leaves.toArray(new CodecReader[0]));
                    }
                fMemoryWriter.commit();
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the document of the file named by the document's FILENAME_FIELD. */
    public synchronized void addToIndex(Document doc) throws IOException
    {
        long start = System.currentTimeMillis();
        Term file = new Term(IIndexSearch.FILENAME_FIELD, doc.get(IIndexSearch.FILENAME_FIELD));
        for (org.apache.lucene.index.IndexWriter writer : new org.apache.lucene.index.IndexWriter[] { fDiskWriter, fMemoryWriter })
        {
            if (writer != null)
            {
                writer.updateDocument(file, doc);
                writer.commit();
            }
        }
        long end = System.currentTimeMillis();
        TimingManager.getTimingManager().traceIndexEngineAddEntry(start, end, 1, 0, 0, 0, end - start, 0, 0, 0, 0);
    }

    /** The documents that match the query. */
    public synchronized List<Document> search(Query query) throws IOException
    {
        long start = System.currentTimeMillis();
        List<Document> docs = new ArrayList<Document>();
        try (DirectoryReader reader = DirectoryReader.open(fMemoryWriter != null ? fMemoryWriter : fDiskWriter))
        {
            IndexSearcher searcher = new IndexSearcher(reader);
            for (ScoreDoc hit : searcher.search(query, Math.max(1, reader.numDocs())).scoreDocs)
                docs.add(searcher.storedFields().document(hit.doc));
        }
        TimingManager.getTimingManager().traceIndexQuery(start, System.currentTimeMillis(), docs.size());
        return docs;
    }
}
