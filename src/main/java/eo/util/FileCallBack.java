/*
 * Receives one success flag when a download ends.
 */
package eo.util;

public interface FileCallBack {
	public void downloadCompleted(boolean isSuccess);
}
