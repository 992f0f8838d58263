/*
 * Polls a results directory on a background thread and turns lines in its files into test start,
 * finish and failure notifications. start() creates and launches the thread, terminate() clears
 * the running flag so the loop ends after its current pass and sleep, and awaitTermination() joins
 * that thread. Each pass re-reads, from the beginning, any file that is new or has grown, under an
 * exclusive file lock. testResults keeps the first result seen per test, so lines read again on a
 * later pass produce no second notification.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.JTSFramework;
import com.ibm.bpm.test.toolkit.execution.spi.Notifier;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.runtime.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JTSResultMonitor implements Runnable {
   
    private JTSFramework.JTSScript suite;
    /**
     * Checked at the top of every polling pass; it is atomic so a terminate() call from another
     * thread is seen by the polling thread.
     */
    final AtomicBoolean running = new AtomicBoolean(true);
    private File resultsDirectory;
    private Notifier notifier;
    private Thread thread;
    private List<File> processed = new ArrayList<File>();
    /**
     * Pause in milliseconds between directory scans.
     */
    private static final long POLL_INTERVAL = 5000;
    /**
     * File length recorded after each attempt; a file is read again only when its current length
     * exceeds this value.
     */
    private Map<File,Long> sizeWhenProcessed = new HashMap<File,Long>();
   
    /**
     * First result seen for each test; a test with an entry here is never reported again.
     */
    private Map<Test,String> testResults = new HashMap<Test,String>();
    
    public JTSResultMonitor(JTSFramework.JTSScript jtsScript, File resultsDirectory, Notifier notifier) {
        suite = jtsScript;
        this.resultsDirectory = resultsDirectory;
        this.notifier = notifier;
    }


    /**
     * Requires start() to have been called first, since thread is only assigned there.
     */
    public void awaitTermination() throws InterruptedException {
        thread.join();
    }

    /**
     * Collects the whole stream in BUFFER_SIZE chunks, decoding each chunk with the platform
     * default charset, and then parses the complete text at once.
     */
    public void parse(InputStream is) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        byte[] buffer = new byte[Constants.BUFFER_SIZE];
        
        int bytesRead=is.read(buffer);

        while (bytesRead != -1) {
            stringBuffer.append(new String(buffer, 0, bytesRead));    
            bytesRead=is.read(buffer);
        }     
        parse(stringBuffer.toString());
    }

    public void parse(String string) {
        // Only CRLF separates lines, so text using bare LF endings is treated as one long line.
        String[] lines = string.split("\r\n");

          
        // Expects a header with a three-letter day and month, a two-digit day, hh:mm:ss, a
        // three-letter zone and a four-digit year; group 1 is the suite name and group 2 the
        // timestamp.
        Pattern suiteStartedPattern = Pattern.compile("Suite '(.*?)' version '1.0' started at ([a-zA-Z]{3} [a-zA-Z]{3} [0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2} [A-Z]{3} [0-9]{4})");
        Pattern scriptStartedPattern = Pattern.compile("\\s*Script '(.*?)' started.");
        // Four fields joined by " - ", with the trailing "." matching any single character; for "
        // login - x - 120ms - passed." group 1 is "login", group 3 is "120ms" and group 4 is
        // "passed".
        Pattern testPattern = Pattern.compile("\\s*(.*?) - (.*?) - (.*?) - (.*?).");
 
        // These locals shadow the suite field, which is why the test lookup below uses this.suite.
        String suite = null;
        String timestamp = null;
        String script = null;

        for ( String line : lines){

            Matcher matcher = suiteStartedPattern.matcher(line); 
            if ( matcher.matches()){
                suite = matcher.group(1);
                timestamp = matcher.group(2);
            } else {
                matcher = scriptStartedPattern.matcher(line);
                if ( matcher.matches()){
                    script = matcher.group(1);
                } else {
                    matcher = testPattern.matcher(line);
                    if ( matcher.matches()){
                       String test = matcher.group(1);
                       String time = matcher.group(3);
                       // Takes the digits before "ms", so "120ms" gives 120; a line whose time
                       // field lacks leading digits is skipped.
                       long timeInMS;
                       try {
                           timeInMS = Long.parseLong(time.split("ms")[0]);
                       } catch (NumberFormatException e) {
                           continue;
                       }
                       String failedOrPassed = matcher.group(4);
                       
                       // Resolves the name from group 1 through the script given to the
                       // constructor.
                       Test _test = this.suite.getTest(test);
                       String result  = testResults.get(_test);
                       
                       // A test seen for the first time always gets testStarted, then testFailed
                       // if its last field is exactly "failed", otherwise testFinished.
                       if ( result == null)  {
                           notifier.testStarted(_test);

                           result = failedOrPassed;
                           if ( result.equals("failed")){
                               @SuppressWarnings("rawtypes")
                               TestFailure failure = new TestFailure(_test);
                               notifier.testFailed(failure);
                           } else {
                               notifier.testFinished(_test);
                           }
                           // Because a grown file is parsed again from its start, this entry is
                           // what stops earlier lines from being reported twice.
                           testResults.put(_test,result);
                       }
                    }
                }
            }
        }
    }



    @Override
    public void run() {
        while ( running.get() == true ) {
            try {
                if ( resultsDirectory.exists() ){
                    File[] files = resultsDirectory.listFiles();
                    for ( File file : files){
                       
                       boolean process = false;
                       // Example: a file read at 2000 bytes that now has 2600 is read again in
                       // full, while one still at 2000 bytes is skipped.
                       if ( sizeWhenProcessed.containsKey(file)){
                           if ( sizeWhenProcessed.get(file) < file.length() ) process=true;
                       } else {
                           process=true;
                       }
                        
                       if ( process ){
                           // Opened read-write because FileChannel.tryLock() takes an exclusive
                           // lock, which needs a writable channel.
                           RandomAccessFile rfile = new RandomAccessFile(file,"rw");
                           FileChannel channel=rfile.getChannel();
                           // Returns null when another program holds an overlapping lock; the file
                           // is then not parsed, but its length is still recorded below, so it is
                           // retried only after it grows.
                           FileLock lock = channel.tryLock();
                           try {
                               if ( lock != null) {
                                   InputStream is = Channels.newInputStream(channel);
                                   try {
                                       parse(is);
                                   } finally {
                                       
                                   }
                                   processed.add(file);
                               }
                           } finally {
                               // The lock is released before the channel is closed, also when
                               // parsing throws.
                               if ( lock != null ) lock.release();
                               if ( channel != null ) channel.close();
                           }
                           sizeWhenProcessed.put(file, file.length());
                       }
                    }
                }
                Thread.sleep(POLL_INTERVAL);
            } catch ( Exception e ){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates and starts a new polling thread and replaces the one awaitTermination()
     * joins.
     */
    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    public void terminate() {
        running.set(false);
    }
    // parses the JTS ansi output and simulates Test events
}
