// Stand-in for Firebase ML's com.google.firebase.ml.vision.FirebaseVision (not served by Maven
// Central). Like Firebase, it needs the default FirebaseApp to be initialised first.
package com.google.firebase.ml.vision;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
