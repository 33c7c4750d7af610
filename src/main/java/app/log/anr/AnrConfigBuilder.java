package app.log.anr;

/** Builder for AnrMonitorConfig; the config takes its settings through its fields instead. */
public class AnrConfigBuilder {
}
