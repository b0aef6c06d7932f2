/*
 * Implements a Function whose behaviour is fixed by the kind given at construction. Kind 0 treats
 * the argument as a logger name and builds a LoggerConfig from the shared LoggerConfig.settings,
 * which SimpleLoggerProvider.initialize fills once. Kind 1 and every other kind cast the target
 * and the argument to DNS types and pass them to LookupSession.
 */
package app.logger;

import java.util.function.Function;

import app.cache.CacheHolder;

import org.xbill.DNS.Cache;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import lookup.LookupSession;

public final class ConfigLookupFunction implements java.util.function.Function {
    public final int kind;
    public final Object target;

    public ConfigLookupFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object s) {
        switch (this.kind) {
            case 0: {
                final CacheHolder cacheHolder = (CacheHolder) this.target;
                final String s2 = (String) s;
                // Throws NullPointerException here if the target is null, before any config is
                // built.
                cacheHolder.getClass();
                final LoggerConfig loggerConfig = new LoggerConfig();
                loggerConfig.level = 20;
                loggerConfig.parent = null;
                loggerConfig.name = s2;
                String name = s2;
                int i = name.length();
                String property = null;
                LoggerSettings settings;
                // Look up the level for the name, then for each enclosing package prefix
                while (true) {
                    settings = LoggerConfig.settings;
                    // The loop stops at the first prefix that has a level, or when no shorter
                    // dot-separated prefix remains. For example, for "a.b.c" the keys tried end in
                    // "a.b.c", then "a.b", then "a", because lastIndexOf gives 3, then 1, then -1.
                    if (property != null || i <= -1) {
                        break;
                    }
                    name = name.substring(0, i);
                    final String string = "org.slf4j.simpleLogger.log." + name;
                    String property2 = null;
                    settings.getClass();
                    // A SecurityException counts as no system property, so the properties file is
                    // still checked.
                    try {
                        property2 = System.getProperty(string);
                    }
                    catch (SecurityException ex) {}
                    String property3;
                    if ((property3 = property2) == null) {
                        property3 = settings.properties.getProperty(string);
                    }
                    if (property3 == null) {
                        property3 = property;
                    }
                    i = String.valueOf(name).lastIndexOf(".");
                    property = property3;
                }
                if (property != null) {
                    loggerConfig.level = LoggerSettings.stringToLevel(property);
                }
                else {
                    // No prefix had a setting, so the shared default level applies.
                    loggerConfig.level = settings.defaultLevel;
                }
                return loggerConfig;
            }
            case 1:
                return LookupSession.h((Name) this.target, (Name) s);
            default:
                // Any kind other than 0 or 1 ends up here.
                return LookupSession.c((Record) this.target, (Cache) s);
        }
    }
}
