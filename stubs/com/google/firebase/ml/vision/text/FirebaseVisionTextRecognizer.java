// Stand-in for Firebase ML's on-device text recognizer (not served by Maven Central). There is no
// text engine here, so every image is read as holding no text.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Collections;

public class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return new Task<>(new FirebaseVisionText(Collections.<FirebaseVisionText.TextBlock>emptyList()), null);
    }
}
