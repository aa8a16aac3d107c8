#!/bin/sh
# Unpacks the Android archives Maven cannot put on a class path (copied to target/aar by the
# dependency plugin), then makes every R class and the resource table with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p gen abs ptr monitor classes test-classes/com/android/tools
(cd abs && jar xf ../aar/actionbarsherlock-4.4.0.aar && cd ../classes && jar xf ../abs/classes.jar)
(cd ptr && jar xf ../aar/library-2.1.1.apklib)
(cd monitor && jar xf ../aar/monitor-1.8.0.aar classes.jar)
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res -S abs/res -S ptr/res --auto-add-overlay \
  --extra-packages cn.welravia.external.tourism:cn.welravia.surfingscene:cn.welravia.wisdom.pay:com.quatevex.libvideorecord:com.actionbarsherlock:com.handmark.pulltorefresh.library \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
