// Stand-in for library code that can't be fetched here; only what this project calls.
package common;

import vision.InferenceType;
import vision.ScannerOptions;

public class CloseEvent {
    public InferenceType inferenceType;
    public ScannerOptions scannerOptions;
}
