#!/usr/bin/env bash
# Unzips every AAR that Maven copied to target/aar-files/{main,test}: its res and manifest go to
# target/aars/<name>/ for aapt, its classes.jar and libs/*.jar into target/classes (main) or
# target/test-classes (test), so that they are on the class paths. Then builds the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
for scope in main test; do
  out=target/classes; [ "$scope" = test ] && out=target/test-classes
  mkdir -p "$out"
  for aar in target/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "target/aar-files/main/$name.aar" ] && continue
    dir=target/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  done
done
if [ -f tools/resources.sh ]; then bash tools/resources.sh; fi
