#!/usr/bin/env bash
# Builds target/resources.ap_ and the library R.java files with aapt v1 from src/main/res and the AARs
# that tools/prepare.sh unpacked into target/aars (those of target/aar-files/main), then swaps type ids 0x01/0x03
# back to the committed ones (aapt v1 wants attr at 0x01; see ../shared/BUILD.md and tools/ResSwap.java).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/res-app $T/aar-res $T/generated-sources/r $T/resources.ap_
mkdir -p $T/aar-res $T/generated-sources/r
cp -r src/main/res $T/res-app
# attr pins 0x7f03xxxx -> 0x7f01xxxx, anim pins 0x7f01xxxx -> 0x7f03xxxx (in the copy only)
perl -0pi -e 's{<public\b[^>]*>}{my $t = $&; $t =~ /type="attr"/ ? $t =~ s/"0x7f03/"0x7f01/ir
  : $t =~ /type="anim"/ ? $t =~ s/"0x7f01/"0x7f03/ir : $t}ge' $T/res-app/values/public.xml
res=(-S $T/res-app) pkgs=()
for d in $T/aars/*/; do
  n=$(basename "$d")
  [ -e $T/aar-files/main/"$n".aar ] || continue
  if [ -d "$d/res" ]; then
    cp -r "$d/res" $T/aar-res/"$n"
    res+=(-S $T/aar-res/"$n")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# aapt2's <id name="x"/> shorthand, unknown to aapt v1
find $T/aar-res -path '*/values*/*.xml' -exec perl -pi -e 's{<id(\s+name="[^"]*")\s*/>}{<item type="id"$1/>}g' {} +
[ -d src/main/assets ] && res+=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" com.lorranor.ai.common com.lorranor.ai.web | awk '!seen[$0]++' | paste -sd:)
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -m -J $T/generated-sources/r \
  --custom-package com.lorranor.ai --extra-packages "$extra" -F $T/resources.ap_
mapfile -t rj < <(find $T/generated-sources/r -name R.java)
java tools/ResSwap.java $T/resources.ap_ "${rj[@]}"
rm $T/generated-sources/r/com/lorranor/ai/R.java $T/generated-sources/r/com/lorranor/ai/common/R.java
