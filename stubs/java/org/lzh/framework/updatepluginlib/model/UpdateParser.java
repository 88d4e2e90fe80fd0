/*
 * Stand-in for the update checker library's parser (org.lzh.framework.updatepluginlib), for this
 * build only: the app turns the check answer's body into an Update.
 */
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {

    Update parse(String httpResponse) throws Exception;
}
