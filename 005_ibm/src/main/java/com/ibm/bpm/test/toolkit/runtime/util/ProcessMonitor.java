package com.ibm.bpm.test.toolkit.runtime.util;

import com.ibm.tivoli.remoteaccess.LocalWindowsProtocol;
import com.ibm.tivoli.remoteaccess.ProcessInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class allows clients to start a process and control the very specific
 * requirement of having both the stderr (error) and stdout (out) streams of the
 * process inverted into redirected streams.
 */
public class ProcessMonitor
{
   /**
    * The process builder used to spawn new processes.
    */
   private ProcessBuilder builder;
   
   /**
    * The stream to output process stdout into.
    */
   private OutputStream os;
   
   /**
    * The stream to output process stderr into.
    */
   private OutputStream err;
   
   /**
    * Constructor.
    * 
    * @param builder the process builder
    * @param os the stream to output process stdout into
    * @param err the stream to output process stderr into
    */
   public ProcessMonitor(final ProcessBuilder builder, final OutputStream os, final OutputStream err)
   {
      this.builder = builder;
      this.os = os;
      this.err = err;
   }
   
   /**
    * Kill all child processes.
    * 
    * @throws java.net.ConnectException if the session cannot connect
    * @throws IOException if the process information cannot be obtained
    * @throws RemoteAccessAuthException if the session cannot authenticate
    */
   public static void killChildProcesses()
      throws ConnectException, IOException, RemoteAccessAuthException
   {
      // get current process name
      final String thisProcessName = ManagementFactory.getRuntimeMXBean().getName();
      
      // use a regex to obtain the current PID
      final Pattern pattern = Pattern.compile("([0-9]*)@([a-zA-Z0-9\\._-]*)");
      // -1 marks a runtime name that does not match "pid@host", in which case no processes are
      // killed.
      int thisPid = -1; // unknown
      if (thisProcessName != null) {
         final Matcher matcher = pattern.matcher(thisProcessName);
         if (matcher.matches()) {
            thisPid = Integer.parseInt(matcher.group(1));
         }
      }
      
      if (thisPid != -1) { // continue to check for child processes
         // Process listing and killing go through the Windows-specific local protocol.
         final LocalWindowsProtocol session = new LocalWindowsProtocol();
         session.beginSession();
         final ProcessInfo[] pinfos = session.getProcessInfo();
         
         // find children of any level
         final List<ProcessInfo> children = new ArrayList<ProcessInfo>();
         // First pass collects only direct children of this JVM.
         for (final ProcessInfo pinfo : pinfos) {
            if (pinfo.getParentID() == thisPid) {
               children.add(pinfo);
            }
         }
         final List<ProcessInfo> newChildren = new ArrayList<ProcessInfo>();
         // Each pass adds processes whose parent is already collected, until a pass adds nothing,
         // so grandchildren at any depth are included. The contains check keeps duplicates out and
         // guarantees termination.
         do {
            newChildren.clear();
            for (final ProcessInfo pinfo : pinfos) {
               for (final ProcessInfo child : children) {
                  if (pinfo.getParentID() == child.getID() && ! children.contains(pinfo)) {
                     newChildren.add(pinfo);
                  }
               }
            }
            children.addAll(newChildren);
         } while (newChildren.size() > 0);
         
         // kill processes
         for (final ProcessInfo child : children) {
            // A failure to kill one process is swallowed so the remaining children are still
            // attempted.
            try {
               System.out.println("******** Killing " + child.getProgramName() + " " + child.getID());
               session.killProcess(child, true);
            }
            catch (final IOException ex) { // ignore
            }
         }
      }
   }
   
   /**
    * Method to start the associated java process. The stderr (error) and stdout
    * (out) streams of the process are inverted into the output streams provided
    * in the constructor.
    * 
    * @throws IOException if the process could not be started
    * @return the java process
    */
   public Process start() throws IOException
   {
      final Process process = builder.start();
      // Both output pipes are drained on separate threads, so a child that fills its stdout or
      // stderr buffer does not block.
      final StreamInverter stdout = new StreamInverter(process.getInputStream(), os);
      stdout.start();
      final StreamInverter stderr = new StreamInverter(process.getErrorStream(), err);
      stderr.start();
      return process;
   }
}
