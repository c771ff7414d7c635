// Stand-in for Umeng update's UpdateResponse: the answer to an update check (here always "none").
package com.umeng.update;

public class UpdateResponse {
}
