/*
 * Reports billing and subscription-page events through HiidoSDK as an IBillingReport. Setters
 * store session context (source, biID, strategy fields and the first-enter flag). The sending
 * methods build a new Property, copy chosen arguments and stored fields into numbered keys, and
 * call reportTimesEvent with a fixed code pair per event. Many of them also add sub style and
 * config sort, read from BillingProxyConfig.INSTANCE at that moment. Context must therefore be set
 * before the events that read it.
 */
package mt.proxy.data;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;

import app.annotation.markers.NullabilityHint;

import mt.service.billing.IBillingReport;

public class HiidoReport implements IBillingReport {
  private static final String TAG = "HiidoReport";
  /**
   * Reported as "1" while true and as "2" once set false, under a different key in each event.
   */
  private boolean firstEnter = true;
  /**
   * These fields start as "" so events sent before their setter runs carry empty strings; the
   * setters store whatever they are given, null included.
   */
  private String from = "";
  private String adFrom = "";
  private String biID = "";
  private String strategy = "";
  private String dispatchID = "";
  private String blStrategy = "";

  /**
   * Returns a new, empty Property on every call, so no keys carry over from one event into the
   * next.
   */
  private static Property getBaseProperty() {
    Property property = new Property();
    return property;
  }

  /**
   * 关闭页面事件
   */
  @Override
  public void clickCloseView() {
    Property property = getBaseProperty();
    property.putString("key1", biID);
    // from is written under both key3 and key10. key11 and key15 are read from BillingProxyConfig
    // each time the event fires, not cached.
    property.putString("key2", firstEnter?"1":"2");
    property.putString("key3", from);
    property.putString("key10", from);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());

    // Every event here shares the first code "30000" and differs only in the second code string.
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0010", property);
  }

  /**
   * 购买结果明细
   */
  @Override
  public void confirmBillingResult(String detail, int billingResultCode, String token, String subName, String productID, String orderID) {
    Property property = getBaseProperty();
    property.putString("key1", detail);
    property.putString("key2", String.valueOf(billingResultCode));
    // token, subName, productID and biID are added only when non-null; the remaining keys are put
    // as passed.
    if (token != null) {
      property.putString("key3", token);
    }
    if (subName != null) {
      property.putString("key4", subName);
    }
    if (productID != null) {
      property.putString("key5", productID);
    }
    if (biID != null) property.putString("key6", biID);
    property.putString("key7", orderID);
    property.putString("key8", firstEnter?"1":"2");
    property.putString("key9", from);
    property.putString("key10", from);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));

    // This is the only event that carries the three strategy fields, as key12 to key14.
    property.putString("key12", blStrategy);
    property.putString("key13", dispatchID);
    property.putString("key14", strategy);
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());

    HiidoSDK.instance().reportTimesEvent(0, "30000", "0008", property);
  }

  /**
   * 确认购买开始
   */
  @Override
  public void confirmBillingStart(String productID, String subscriprion, String price) {
    Property property = getBaseProperty();
    // The key layout differs from the other events: here key5 holds the first-enter flag, and from
    // goes under both key6 and key7.
    property.putString("key1", productID);
    property.putString("key2", subscriprion);
    property.putString("key3", biID);
    property.putString("key4", price);
    property.putString("key5", firstEnter?"1":"2");
    property.putString("key6", from);
    property.putString("key7", from);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0007", property);
  }

  /**
   * The getters return the stored values as set, which may be null if a setter was given null.
   */
  @NullabilityHint
  @Override
  public String getAdFrom() {
    return adFrom;
  }

  @NullabilityHint
  @Override
  public String getBiID() {
    return biID;
  }

  @NullabilityHint
  @Override
  public String getBlStrategy() {
    return blStrategy;
  }

  @NullabilityHint
  @Override
  public String getDispatchID() {
    return dispatchID;
  }

  @NullabilityHint
  @Override
  public String getFrom() {
    return from;
  }

  @NullabilityHint
  @Override
  public String getStrategy() {
    return strategy;
  }

  /**
   * 跳转到三方订阅页面
   */
  @Override
  public void gotoSubActivity(boolean result, String errstr) {
    Property property = getBaseProperty();
    // result maps to "1" or "0", and errstr is omitted when null. No session fields are added
    // besides key11 and key15.
    property.putString("key1", result?"1":"0");
    if (errstr != null) {
      property.putString("key2", errstr);
    }
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0009", property);
  }

  /**
   * 是否是刚进入会话
   */
  @Override
  public boolean isFirstEnter() {
    return firstEnter;
  }

  /**
   * 点击了订阅项
   */
  @Override
  public void itemClick(int index, String productID) {
    Property property = getBaseProperty();
    property.putString("key1", String.valueOf(index));
    property.putString("key2", productID);
    // String.valueOf on a null from yields the text "null" here, whereas the other events pass
    // from directly.
    property.putString("key3", String.valueOf(from));
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0014", property);
  }

  /**
   * 三方订阅回调
   */
  @Override
  public void onPurchasesUpdated(String errorDetail, int billingResultCode, String produtId) {
    Property property = getBaseProperty();
    property.putString("key1", errorDetail);
    property.putString("key2", String.valueOf(billingResultCode));
    if (produtId != null) {
      property.putString("key3", produtId);
    }
    // This event carries no biID, sub style or config sort, only the callback result together with
    // the first-enter flag and from.
    property.putString("key4", firstEnter?"1":"2");
    property.putString("key5", from);
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0006", property);
  }

  /**
   * Pending 订阅 显示
   */
  @Override
  public void pendingDialogShow(String content) {
    Property property = getBaseProperty();
    // Only the given content is sent, with no session or config keys.
    property.putString("key1", content);
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0012", property);
  }

  /**
   * 订阅产品已过期
   */
  @Override
  public void purchaseExpired(String productIDs) {
    Property property = getBaseProperty();
    // As with the pending dialog, only the passed text is reported, with no session or config
    // keys.
    property.putString("key1", productIDs);
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0013", property);
  }

  /**
   * 查询产品
   */
  @Override
  public void requestProduct() {
    Property property = getBaseProperty();
  }

  /**
   * 查询产品完成
   */
  @Override
  public void requestProductComplate(boolean result, String errstr) {
    Property property = getBaseProperty();
    property.putString("key1", result?"1":"0");
    if(errstr != null) property.putString("key2", errstr);
  }

  /**
   * 回调 server 校验订阅消息
   */
  @Override
  public void spportService(boolean result, String message) {
    Property property = getBaseProperty();
    property.putString("key1", result?"1":"0");
    if(message != null) property.putString("key2", message);
  }

  @Override
  public void setAdFrom(String adFrom) {
    this.adFrom = adFrom;
  }

  @Override
  public void setBiID(String biID) {
    this.biID = biID;
  }

  @Override
  public void setBlStrategy(String blStrategy) {
    this.blStrategy = blStrategy;
  }

  @Override
  public void setDispatchID(String dispatchID) {
    this.dispatchID = dispatchID;
  }

  @Override
  public void setFirstEnter(boolean firstEnter) {
    // Only the flag used by later events changes; nothing is reported here.
    this.firstEnter = firstEnter;
  }

  @Override
  public void setFrom(String from) {
    this.from = from;
  }

  @Override
  public void setStrategy(String strategy) {
    this.strategy = strategy;
  }

  /**
   * 订阅页面停留时间
   */
  @Override
  public void subStay(int time) {
    Property property = getBaseProperty();
    // Dividing by 1000 truncates toward zero, and any result at or above 10 is sent as "10". For
    // example, 4999 gives "4", 12500 gives "10", and -3000 gives "-3".
    int t = time/1000;
    if (t >= 10) {
      property.putString("key1", "10");
    } else {
      property.putString("key1", String.valueOf(t));
    }
    // Here biID is key2 and the flag is key3, unlike clickCloseView, where they are key1 and key2.
    property.putString("key2", biID);
    property.putString("key3", firstEnter?"1":"2");
    property.putString("key10", from);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0016", property);
  }

  /**
   * 点击了订阅按钮
   */
  @Override
  public void subcriptionClick(String productID, String price) {
    Property property = getBaseProperty();
    property.putString("key1", productID);
    property.putString("key2", price);
    property.putString("key3", biID);
    property.putString("key4", firstEnter?"1":"2");
    // from fills both key5 and key10 in this event.
    property.putString("key5", from);
    property.putString("key10", from);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());

    HiidoSDK.instance().reportTimesEvent(0, "30000", "0005", property);
  }

  /**
   * 显示订阅页面
   */
  @Override
  public void subcriptionShow(int index, String freeId, String subcriptionId) {
    Property property = getBaseProperty();
    // key10 carries freeId here rather than from, and neither from nor the first-enter flag is
    // included.
    property.putString("key1",  String.valueOf(index));
    property.putString("key2", freeId);
    property.putString("key3", biID);
    property.putString("key4", subcriptionId);
    property.putString("key10", freeId);
    final int subStyle = BillingProxyConfig.INSTANCE.getSubStyle();
    property.putString("key11", String.valueOf(subStyle));
    property.putString("key15", BillingProxyConfig.INSTANCE.getConfigSort());
    HiidoSDK.instance().reportTimesEvent(0, "30000", "0004", property);
  }

  /**
   * 购买回调信息上报
   */
  @Override
  public void uplpadPurchaseInfo(String orderID, int billingCode, String purchaseInfoJson) {
    Property property = getBaseProperty();
    // The purchase JSON is passed through unchanged as key3, with no session context or config
    // keys.
    property.putString("key1", orderID);
    property.putString("key2", String.valueOf(billingCode));
    property.putString("key3", purchaseInfoJson);

    HiidoSDK.instance().reportTimesEvent(0, "30000", "0011", property);
  }

  /**
   * 创建订单，此处不上报
   */
  @Override
  public void createOrder(@NullabilityHint String productID, @NullabilityHint String subscriprion,
      boolean isFirstEnter, @NullabilityHint String from) {

  }

}
