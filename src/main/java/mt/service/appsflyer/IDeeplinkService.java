package mt.service.appsflyer;

public interface IDeeplinkService {
    String getPayload();
}
