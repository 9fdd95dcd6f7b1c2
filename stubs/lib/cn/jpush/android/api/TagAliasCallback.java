/* Stand-in for the JPush push SDK (not served by any registry): the answer to setting an alias. */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer of the push service: code 0 on success, the alias and the tags set.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
