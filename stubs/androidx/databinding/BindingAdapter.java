// Stand-in for the data binding annotation BindingAdapter: marks a static method as the setter of the
// layout attributes it names.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
