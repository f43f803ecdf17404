package mt.service.template;

import android.content.Context;

import java.util.Map;

/** Material (template) pages opened from router links. */
public interface IMaterialService {
    /** Shows the intro of material {@code bId}. */
    void showIntro(String bId, Context context);

    /** Starts making material {@code bId} with the link's extras. */
    void domake(String bId, Map<String, Object> extras);
}
