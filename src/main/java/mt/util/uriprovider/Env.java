package mt.util.uriprovider;

import mt.util.DontProguardClass;

/**
 * name() returns each constant's name and ordinal() follows declaration order, so renaming or
 * reordering changes both.
 */
@DontProguardClass
public enum Env {
  //内测环境
  Dev,
  //外测环境
  Product,
  //预上线环境
  ProductPre,
}
