package mt.database.entity;

/** Row of the UserInfo table (schema: LocalBillingDb_Impl). */
public class UserInfo {
    private final String hdid;
    private final String adid;
    private final Boolean vip;
    private final Long expireDate;

    public UserInfo(String hdid, String adid, Boolean vip, Long expireDate) {
        this.hdid = hdid;
        this.adid = adid;
        this.vip = vip;
        this.expireDate = expireDate;
    }

    public String getHdid() {
        return hdid;
    }

    public String getAdid() {
        return adid;
    }

    public Boolean getVip() {
        return vip;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    @Override
    public String toString() {
        return "UserInfo(" + hdid + ", " + adid + ", " + vip + ", " + expireDate + ")";
    }
}
