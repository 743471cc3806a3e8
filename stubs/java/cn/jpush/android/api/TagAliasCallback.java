// Stand-in for the JPush SDK's TagAliasCallback, written for this project (not the library's code).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
