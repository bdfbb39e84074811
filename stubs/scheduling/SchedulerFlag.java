// Stand-in for library code that can't be fetched here; only what this project calls.
package scheduling;

public enum SchedulerFlag {
    DEVICE_IDLE
}
