// Stand-in for the push SDK's alias callback (cn.jpush.android.api, TagAliasCallback), under the
// short names the app implements: a(code), 0 for success.
package cn.jpush.android.api;

public interface f {

    void a(int code);
}
