/*
 * Supplies the logger factory and, on the first initialize across all instances, loads the shared
 * logging settings. The static LoggerConfig.initialized flag guards this loading. Each option
 * prefers a system property and falls back to the properties stream. The settings land in
 * LoggerConfig.settings, which ConfigLookupFunction reads when it builds each LoggerConfig.
 * getLoggerFactory returns null until initialize has run.
 */
package app.logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.CacheHolder;

import app.output.LogOutput;
import app.logutil.InternalLogger;
import app.logapi.LoggerFactory;
import app.logspi.ServiceProvider;

public final class SimpleLoggerProvider implements ServiceProvider {
    public CacheHolder cache;

    @Override
    public String getVersion() {
        return "2.0.99";
    }

    @Override
    public LoggerFactory getLoggerFactory() {
        return this.cache;
    }

    @Override
    public void initialize() {
        // A new holder is made on every call, even when an earlier call already loaded the shared
        // settings.
        final CacheHolder cacheHolder = new CacheHolder(6);
        cacheHolder.entries = new ConcurrentHashMap<>();
        // The flag is set before loading, so any later call, from this or another instance, skips
        // the whole block.
        if (!LoggerConfig.initialized) {
            LoggerConfig.initialized = true;
            final LoggerSettings settings = LoggerConfig.settings;
            settings.getClass();
            // The stream is opened inside a privileged action. A null stream leaves the properties
            // as they were.
            final InputStream inputStream = (InputStream) AccessController.doPrivileged(new PropertiesStreamAction());
            final Properties properties = settings.properties;
            if (inputStream != null) {
                try {
                    // The finally block closes the stream whether load succeeds or not.
                    // IOExceptions from loading or closing are ignored, so whatever was read is
                    // kept.
                    try {
                        properties.load(inputStream);
                    }
                    finally {
                        try {
                            inputStream.close();
                        }
                        catch (IOException ex) {}
                    }
                }
                catch (IOException ex2) {}
            }
            String s = null;
            // Options are read in the same order each time: the system property first, with a
            // SecurityException treated as absent, then the properties file.
            try {
                s = System.getProperty("org.slf4j.simpleLogger.defaultLogLevel");
            }
            catch (SecurityException ex3) {}
            String property;
            if ((property = s) == null) {
                property = properties.getProperty("org.slf4j.simpleLogger.defaultLogLevel");
            }
            if (property == null) {
                property = null;
            }
            if (property != null) {
                settings.defaultLevel = LoggerSettings.stringToLevel(property);
            }
            settings.showLogName = settings.getBooleanProperty("org.slf4j.simpleLogger.showLogName", true);
            settings.showShortLogName = settings.getBooleanProperty("org.slf4j.simpleLogger.showShortLogName", false);
            settings.showDateTime = settings.getBooleanProperty("org.slf4j.simpleLogger.showDateTime", false);
            settings.showThreadName = settings.getBooleanProperty("org.slf4j.simpleLogger.showThreadName", true);
            settings.showThreadId = settings.getBooleanProperty("org.slf4j.simpleLogger.showThreadId", false);
            String property2 = null;
            try {
                property2 = System.getProperty("org.slf4j.simpleLogger.dateTimeFormat");
            }
            catch (SecurityException ex4) {}
            String property3;
            if ((property3 = property2) == null) {
                property3 = properties.getProperty("org.slf4j.simpleLogger.dateTimeFormat");
            }
            // Unlike the level, warn string and log file, an absent format overwrites any earlier
            // value with null. That later skips building the date formatter.
            LoggerSettings.dateTimeFormat = ((property3 == null) ? null : property3);
            settings.levelInBrackets = settings.getBooleanProperty("org.slf4j.simpleLogger.levelInBrackets", false);
            String s2 = null;
            try {
                s2 = System.getProperty("org.slf4j.simpleLogger.warnLevelString");
            }
            catch (SecurityException ex5) {}
            if (s2 == null) {
                s2 = properties.getProperty("org.slf4j.simpleLogger.warnLevelString");
            }
            if (s2 != null) {
                settings.warnLevelString = s2;
            }
            // The current log file is kept as the fallback, so with no setting the destination
            // stays unchanged.
            final String previousLogFile = settings.logFile;
            String s3 = null;
            try {
                s3 = System.getProperty("org.slf4j.simpleLogger.logFile");
            }
            catch (SecurityException ex6) {}
            String property5;
            if ((property5 = s3) == null) {
                property5 = properties.getProperty("org.slf4j.simpleLogger.logFile");
            }
            if (property5 == null) {
                property5 = previousLogFile;
            }
            settings.logFile = property5;
            final boolean cacheOutputStream = settings.getBooleanProperty("org.slf4j.simpleLogger.cacheOutputStream", false);
            final String logFile = settings.logFile;
            LogOutput output;
            // The names are matched ignoring case. System.err and System.out each choose one of
            // two LogOutput kinds, depending on cacheOutputStream. Any other value is opened as a
            // file path.
            if ("System.err".equalsIgnoreCase(logFile)) {
                if (cacheOutputStream) {
                    output = new LogOutput(4, 1);
                }
                else {
                    output = new LogOutput(3, 1);
                }
            }
            else if ("System.out".equalsIgnoreCase(logFile)) {
                if (cacheOutputStream) {
                    output = new LogOutput(2, 1);
                }
                else {
                    output = new LogOutput(1, 1);
                }
            }
            else {
                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(logFile);
                    final PrintStream printStream = new PrintStream(fileOutputStream);
                    output = new LogOutput();
                    output.kind = 5;
                    output.target = printStream;
                }
                catch (FileNotFoundException ex7) {
                    InternalLogger.report("Could not open [" + logFile + "]. Defaulting to System.err", ex7);
                    output = new LogOutput(3, 1);
                }
            }
            settings.output = output;
            if (LoggerSettings.dateTimeFormat != null) {
                try {
                    settings.dateFormatter = new SimpleDateFormat(LoggerSettings.dateTimeFormat);
                }
                catch (IllegalArgumentException ex8) {
                    InternalLogger.report("Bad date format in simplelogger.properties; will output relative time", ex8);
                }
            }
        }
        // Assigned only after the shared setup, so the factory becomes visible once settings are
        // loaded.
        this.cache = cacheHolder;
        new ConcurrentHashMap<>();
    }
}
