/*
 * Value object pairing a Realm log level with its logger list, with equality, hashing and text
 * form derived from both fields.
 */
package realm.config;

import java.util.ArrayList;
import java.util.List;

import qg.u0_2;

import io.realm.kotlin.log.LogLevel;
import io.realm.kotlin.log.RealmLogger;

public final class LogConfiguration {

    private final LogLevel level;

    private final List<RealmLogger> loggers;

    public LogConfiguration(LogLevel level, ArrayList loggers) {
        u0_2.m(level, "level");
        this.level = level;
        this.loggers = loggers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogConfiguration)) {
            return false;
        }
        LogConfiguration logConfiguration = (LogConfiguration) other;
        // Levels are enum constants, so an identity comparison is enough.
        if (this.level != logConfiguration.level) {
            return false;
        }
        if (!u0_2.c(this.loggers, logConfiguration.loggers)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual 31 multiplier, so objects equal under equals hash
        // alike.
        int loggers = this.level.hashCode() * 31;
        return loggers + this.loggers.hashCode();
    }

    @Override
    public final String toString() {
        // For example, level WARN with an empty list prints LogConfiguration(level=WARN,
        // loggers=[]).
        return "LogConfiguration(level=" + this.level + ", loggers=" + this.loggers + ')';
    }
}
