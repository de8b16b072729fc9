#!/bin/bash
# usage: service-loader-init.sh <projectdir> <outdir>
# What the routers' build plugin does when the app is packaged: it writes generated.ServiceLoaderInit,
# whose init() runs the registration of every generated ServiceInit_* group in the build (each router's
# ServiceLoader calls it by name on its first lookup).
# The groups and their order are those of the first commit's ServiceLoaderInit (../src/main/java); the groups
# that are built (in src/main/java of this project) are kept. Once a router's ServiceLoaderInit itself is
# built, nothing is written for that router.
set -euo pipefail
B=$1; OUT=$2; FIRST=$B/../src/main/java
for pkg in com/evtanix/router/generated com/sankuai/waimai/router/generated; do
  rm -f "$OUT/$pkg/ServiceLoaderInit.java"
  [ -f "$B/src/main/java/$pkg/ServiceLoaderInit.java" ] && continue
  [ -f "$FIRST/$pkg/ServiceLoaderInit.java" ] || continue
  mkdir -p "$OUT/$pkg"
  while IFS= read -r line; do
    if [[ $line =~ (ServiceInit_[0-9a-f]+) ]]; then
      name=${BASH_REMATCH[1]}
      [ -f "$B/src/main/java/$pkg/service/$name.java" ] || [ -f "$B/src/main/java/$pkg/service/$name.kt" ] || continue
    fi
    printf '%s\n' "$line"
  done < "$FIRST/$pkg/ServiceLoaderInit.java" > "$OUT/$pkg/ServiceLoaderInit.java"
done
