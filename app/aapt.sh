#!/bin/bash
# usage: aapt.sh <projectdir> <targetdir>
# Extracts every aar, compiles the app's and the aars' resources into <targetdir>/app.ap_ (Debian's aapt v1)
# and writes the R classes.
set -euo pipefail
B=$1; T=$2; AARS=$T/aars; RDIR=$T/generated-sources/r
mkdir -p "$AARS" "$RDIR"
S=(-S "$B/src/main/res"); PKGS=()
for f in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  if [ -d "$d/res" ]; then
    # aapt2-isms that aapt v1 rejects: <id name=".."/> tag; format= on (re)declared android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
    # forward references to ids (aapt2 collects all ids first, aapt v1 does not): @id/ -> @+id/
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  # only libraries with resources (non-empty R.txt) need an R class
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
mkdir -p "$T/test-aars"
for f in "$T"/test-aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$T/test-aars/$(basename "$f" .aar)"; mkdir -p "$d" && (cd "$d" && jar xf "$f")
done
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")  # the app's assets go into the apk
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$RDIR" -F "$T/app.ap_"
# One full R (the app's); every other R package (each library with resources, each package the code
# names an R of) gets a thin R whose inner classes extend the app's, so all share one set of ids.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
APP_R="$RDIR/${APP_PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
CODE_PKGS=$( (grep -rhoE '^import +[a-z][a-zA-Z0-9_.]*\.R;?$' "$B/src" 2>/dev/null | sed -E 's/^import +//; s/\.R;?$//'
  grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-zA-Z0-9_]*)+\.R\.(id|string|layout|drawable|color|dimen|styleable|style|attr|array|anim|xml|raw|integer|bool|mipmap|animator|font|menu|plurals|interpolator|fraction|transition)\b' "$B/src" 2>/dev/null \
    | sed -E 's/\.R\.[a-z]+$//'
  # files that name their own package's R by its simple name (no R import)
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.(id|string|layout|drawable|color|dimen|styleable|style|attr|array|anim|xml|raw|integer|bool|mipmap|animator|font|menu|plurals|interpolator|fraction|transition)\b' "$B/src" 2>/dev/null \
    | xargs -r grep -LE '^import +[a-zA-Z0-9_.]+\.R;?$' | xargs -r sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p') | sort -u || true)
for pkg in $(printf '%s\n' "${PKGS[@]}" $CODE_PKGS | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$RDIR/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$RDIR/${pkg//.//}/R.java"
done
