// Stand-in for the PermissionsDispatcher method annotation, which no registry serves; written from the app's calls.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();

    int maxSdkVersion() default 0;
}
