// Stand-in for the Umeng update service (not rebuilt): an update answer (never made: there is no update).
package com.umeng.update;

public class UpdateResponse {
}
