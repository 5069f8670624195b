// Stand-in for the PermissionsDispatcher marker annotation, which no registry serves; written from the app's calls.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
