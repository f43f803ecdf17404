/*
 * Mutable holder for a list of guide texts; the setter keeps the list passed in, not a copy.
 */
package app.permission.model;

import java.util.List;

public class GuideTexts {

    private List<CharSequence> texts;

    public List<CharSequence> getTexts() {
        return texts;
    }

    public void setTexts(List<CharSequence> texts) {
        this.texts = texts;
    }

}
