/*
 * Marks a parameter or field whose int value tells where an image view's picture came from, using
 * the constants below; the annotation is kept only in source.
 */
package mt.util.image;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记为当前的imageview显示的图片是从哪个地方获取的
 */
@Target(value = {ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface ImageFrom {
    int IMAGE_FROM_DEFAULT = -1;
    int IMAGE_PERSONAL = 1; //主页封面
    int IMAGE_AVATAR = 2; //头像
    int IMAGE_TEMPLATE_LIST = 3; //专题列表
    int IMAGE_SOCIAL_MAIN_COVER = 4; //主页动态封面
    int IMAGE_KEEP_ORIGINAL = 5; //不裁剪
}
