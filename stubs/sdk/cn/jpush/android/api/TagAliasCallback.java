// Stand-in for the push SDK's alias callback (cn.jpush.android.api.TagAliasCallback): the result code
// (0 for success) with the alias and tags that were set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
