/*
 * Festival entry filled either by Gson from the feast_name, feast_desc and feast_date JSON fields
 * or by the three-argument constructor.
 */
package mt.service.festival;

import com.ai.fly.settings.festival.IFestivalService;
import com.google.gson.annotations.SerializedName;

import tv.athena.core.axis.Axis;

public class Festival {
    @SerializedName("feast_name")
    private String name;
    @SerializedName("feast_desc")
    private String desc;
    @SerializedName("feast_date")
    private long startTime;

    public Festival() {
    }

    public Festival(String name, String desc, long startTime) {
        this.name = name;
        this.desc = desc;
        this.startTime = startTime;
    }

    /**
     * Passes the description through the festival service that Axis looks up and returns that
     * result; if no service is registered, the raw description is returned unchanged.
     */
    public String getDesc() {
        String s = desc;

        IFestivalService service = Axis.Companion.getService(IFestivalService.class);
        if (service != null) {
            s = service.appendIndiaFestivalReminderTag(desc);
        }

        return s;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }
}
