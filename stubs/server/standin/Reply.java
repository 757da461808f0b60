package standin;

/** The reply envelope before encryption: {status, description, params}. */
public class Reply {
    public int status;
    public String description;
    public Object params;

    public static Reply ok(Object params) {
        Reply reply = new Reply();
        reply.status = StandInServer.OK;
        reply.description = "success";
        reply.params = params;
        return reply;
    }

    public static Reply ok() {
        return ok(new Object());
    }

    public static Reply fail(int status, String description) {
        Reply reply = new Reply();
        reply.status = status;
        reply.description = description;
        return reply;
    }
}
