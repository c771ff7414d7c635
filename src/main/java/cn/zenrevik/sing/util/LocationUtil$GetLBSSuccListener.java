package cn.zenrevik.sing.util;

import com.baidu.location.BDLocation;

/**
 * Implemented by LocationUtil's callers to receive a BDLocation.
 */
public interface LocationUtil$GetLBSSuccListener {
  void onSucc(BDLocation loc);
}
