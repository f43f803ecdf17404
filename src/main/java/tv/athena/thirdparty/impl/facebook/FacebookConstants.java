/*
 * Holds Facebook-related names in a final, non-instantiable class with twelve nested holder
 * classes. Each nested class is final, has only a private constructor and declares no members.
 */
package tv.athena.thirdparty.impl.facebook;

public final class FacebookConstants {

    private FacebookConstants() {}

    public static final class Login {
        private Login() {}
    }

    public static final class Share {
        private Share() {}
    }

    public static final class Token {
        private Token() {}
    }

    public static final class Permission {
        private Permission() {}
    }

    public static final class Callback {
        private Callback() {}
    }

    public static final class Profile {
        private Profile() {}
    }

    public static final class Graph {
        private Graph() {}
    }

    public static final class Dialog2 {
        private Dialog2() {}
    }

    /**
     * Inside FacebookConstants the simple name Error refers to this nested class, not
     * java.lang.Error, so code here must qualify the latter.
     */
    public static final class Error {
        private Error() {}
    }

    public static final class Request2 {
        private Request2() {}
    }

    public static final class Scope {
        private Scope() {}
    }

    public static final class Bundle2 {
        private Bundle2() {}
    }

}
