package mt.playbilling.data;

import java.util.List;

/** The billing config served under the remote key "shell_billing_config". */
public class ServiceSkuInfoConfig {
    public SkuInfoConfig skuInfoConfig;

    public static class SkuInfoConfig {
        /** The sku the subscription page selects and the policy text describes. */
        public String selectSku;
        public List<SkuInfo> skuInfos;

        public static class SkuInfo {
            private String sku;
            private String type;
            private boolean consumables;
            private String discount;

            public SkuInfo(String sku, String type, boolean consumables, String discount) {
                this.sku = sku;
                this.type = type;
                this.consumables = consumables;
                this.discount = discount;
            }

            public String getSku() { return sku; }

            public String getType() { return type; }

            public boolean getConsumables() { return consumables; }

            public String getDiscount() { return discount; }
        }
    }
}
