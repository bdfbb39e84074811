// Stand-in for library code that can't be fetched here; only what this project calls.
package component;

public class ServiceComponent {
    public final Object service;

    protected ServiceComponent(Object service) {
        this.service = service;
    }
}
