package com.ibm.bpm.usercount;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * For a directory containing binary audit log files (following the pattern BinaryAudit_*.log)
 * will scan the files and generate a simple report of user count. You can choose a time slice 
 * to group user counts by, and by default the time slice is 60 minutes. 
 */
public class UserCount {
  
  public static final String COPYRIGHT = 
    "\n\n(C) Copyright Example Company 2016.\n\n";

  private static final Set<String> allUsers = new HashSet<String>(20);
  /**
   * TreeMap keeps slice numbers ascending, so the report prints in time order; slice 0 also
   * collects entries whose timestamp failed to parse.
   */
  private static final Map<Long, Set<String>> userCount = new TreeMap<Long, Set<String>>();
  /**
   * Keys are strings like "2016/3", sorted as text, so "2016/10" prints before "2016/2".
   */
  private static final Map<String, Set<String>> monthlyUserCount = new TreeMap<String, Set<String>>();
  private static final Set<String> ignoredEntries = new HashSet<String>(20);
  private static int timeSlice = 60; // in minutes
  private static boolean verbose = false;
  private static boolean ignoreMissingRealm = false;
  /**
   * The pattern uses English day and month names, which is why the usage line sets user.language
   * and user.country; kk gives hours 1 to 24.
   */
  private static final SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd kk:mm:ss zzz yyyy");

  public static void main(String[] args) {
    long start = System.currentTimeMillis();

    // enforce a starting directory
    if ((null == args) || (1 > args.length) || (5 < args.length)) {
      printUsage();
    } else {
      Path startingDirectory = null;
      try {
        // The directory is always the last argument; if it is bad the error is printed and
        // nothing is processed.
        startingDirectory = initializeStartingDirectory(args[args.length - 1]);
      } catch (Exception e) {
        System.err.println("There was an issue accessing the audit log files: " + e.getMessage());
        return;
      }
      List<String> argsList = Arrays.asList(args);
      if(argsList.contains("-verbose")){
        verbose = true;
      }
      
      if(argsList.contains("-norealm")) {
        ignoreMissingRealm = true;
      }
      
      if(argsList.contains("-t")) {
        // The value must follow "-t" directly; a missing or non-numeric value throws, and 0 makes
        // the slice division fail.
        timeSlice = Integer.parseInt(argsList.get(1 + argsList.indexOf("-t")));
      }
      
      processDirectory(startingDirectory);
      dumpReport();
    }
    if(verbose)
      System.out.println("completed in " + (System.currentTimeMillis() - start) + " ms");
  }
  
  private static void printUsage() {
    String version = UserCount.class.getPackage().getImplementationVersion();
    System.out.println("version: " + version);
    System.out.println("Usage: java -Duser.language=en -Duser.country=US -jar usercounter-" + version 
        + ".jar [-t <time slice in minutes>] [-verbose] [-norealm] <starting directory>");
  }

  private static Path initializeStartingDirectory(String filepath) throws Exception {
    Path startingDirectory = null;
    try {
      startingDirectory = Paths.get(filepath);
      if(!Files.isDirectory(startingDirectory)) {
        throw new Exception("Starting directory is not a directory: " + filepath);
      }
      // not going to do anything, just making sure the directory can be read
      Files.newDirectoryStream(startingDirectory);
    } catch(Exception e) {
      throw new Exception("Error accessing starting directory: " + filepath);
    }
    return startingDirectory;
  }

  private static void processDirectory(Path directory) {
    if(verbose) System.out.println("processing directory: " + directory);
    try (DirectoryStream<Path> stream = Files.newDirectoryStream(directory)) {
      for (Path entry: stream) {
        if(Files.isDirectory(entry)) {
          processDirectory(entry);
        } else {
          processFile(entry);
        }
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  private static void processFile(Path file) {
    if(verbose) System.out.println("processing file: " + file);
    
    // Only files named BinaryAudit_*.log are read; processDirectory already recurses into
    // directories, so the directory test repeats that guard.
    if (Files.isDirectory(file) || !file.getFileName().toString().endsWith(".log") ||
        !file.getFileName().toString().startsWith("BinaryAudit_")) {
      return;
    }
    
    try {
      List<String> lines = Files.readAllLines(file, Charset.defaultCharset());
      // we are looking for user entries of the form:
      // SequenceNumber = xxxxxx | CreationTime = <date and time> | Event Type = SECURITY_AUTHN |
      // RegistryUser = <username>  | Outcome = SUCCESSFUL |
      for(String line : lines) {
        // indexOf must be above 0, which the "Seq" prefix already guarantees for any match, so the
        // event type and outcome may sit anywhere after it.
        if (line.startsWith("Seq") && 0 < line.indexOf("Event Type = SECURITY_AUTHN") && 0 < line.indexOf("Outcome = SUCCESSFUL")) {
          // Fields are split on " | " with a space on each side; a bare pipe inside a value does
          // not split it.
          List<String> attribs = Arrays.asList(line.split(" \\| "));
          addUserInteraction(attribs);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  private static Long dateToLong(Date d) {
    // Integer division floors to the slice number; with timeSlice 60, 90 minutes after the epoch
    // gives slice 1, which longToDate turns back into 60 minutes, the start of that slice.
    return new Long(((d.getTime() / 1000) / 60) / timeSlice ); // convert to minutes, then to time slices
  }
  
  private static Date longToDate(Long l) {
    return new Date(timeSlice * l.longValue() * 1000 * 60);
  }
  
  private static String dateToMonthly(Date d) {
    String monthly = "unknown";
    if(null != d) {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(d);
      
      monthly = cal.get(Calendar.YEAR) +"/"+ (cal.get(Calendar.MONTH)+1);
    }
    return monthly;
  }
  
  private static void addUserInteraction(List<String> auditLogFields) {
    String creationTime = null, userName = null;
    
    for (String s : auditLogFields) {
      // now split putting spaces around =
      List<String> parsed = Arrays.asList(s.split("= "));
      if (s.startsWith("CreationTime")) {
        creationTime = parsed.get(1);
      } else if (s.startsWith("RegistryUser")) {
        userName = (parsed.size() > 1 ? parsed.get(1) : null);
        
        // "null" != userName compares references, and a name cut out by split is a new String, so
        // a literal "null" user name still passes this test.
        if(null != userName && "null" != userName) {
          // The slash test runs on the whole field, so "RegistryUser = a/b" passes because the
          // slash sits well past index 1; the realm is everything up to the first slash of the
          // name.
          if(s.indexOf("/") > 1) {
            // strip the realm from the user name
            String userNameWithoutRealm = userName.substring(userName.indexOf("/") + 1);
            // Names whose realm-free part starts with "server:" are server interactions and are
            // recorded as ignored instead of counted.
            if(!userNameWithoutRealm.startsWith("server:")) {
              // Store userName without realm if they are users with a realm;
              // server interactions are filtered out
              userName = userNameWithoutRealm;
            } else {
              ignoredEntries.add(userName);
              userName = null;
            }
            
          } else if(!ignoreMissingRealm) {
            // it's not a complete user name (with realm), so ignore
            ignoredEntries.add(userName);
            userName = null;
          } // else: keep it
        }
      }
    } //end for
    
    if (null != userName) {
      Long slice = new Long(0);
      String monthly = "unknown";
      try {
        
        Date d = df.parse(creationTime);
        slice = dateToLong(d);
        monthly = dateToMonthly(d);
        
        allUsers.add(userName);
      } catch(ParseException pe) {
        System.err.println("Error parsing audit log creation timestamp, assigning to slice 0: " + creationTime);
        System.err.println(pe.getMessage());
        pe.printStackTrace();
      }

      Set<String> usersInThisSlice = userCount.get(slice);
      if (null == usersInThisSlice) {
        usersInThisSlice = new HashSet<String>(100);
        userCount.put(slice, usersInThisSlice);
      }
      usersInThisSlice.add(userName);
      
      Set<String> usersInThisMonth = monthlyUserCount.get(monthly);
      if(null == usersInThisMonth) {
        usersInThisMonth = new HashSet<String>(100);
        monthlyUserCount.put(monthly, usersInThisMonth);
      }
      usersInThisMonth.add(userName);
    }
  }

  private static void dumpReport() {
    System.out.println("\n\nTime slice report: ");
    for(Long instant : userCount.keySet()) {
      System.out.println("Time slice starting at: " + longToDate(instant) + ": " + userCount.get(instant).size());
      if(verbose) System.out.println(" > " + userCount.get(instant));
    }
    
    System.out.println("\n\nMonthly report: ");
    for(String month : monthlyUserCount.keySet()) {
      System.out.println(month + ": " + monthlyUserCount.get(month).size());
      if(verbose) System.out.println(" > " + monthlyUserCount.get(month));
      // Users counted in any month are removed from the ignored set, so the final list holds only
      // names never counted; for example, an entry ignored for a missing realm but also seen with
      // a realm drops out.
      ignoredEntries.removeAll(monthlyUserCount.get(month));
    }
    System.out.println("\n\nignored entries: " + ignoredEntries); //includes users in the wrong realm
    System.out.println("\noutput created using usercount-" + UserCount.class.getPackage().getImplementationVersion());
  }
}
