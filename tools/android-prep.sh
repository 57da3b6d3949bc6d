#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put the
# AARs into target/aar/main and target/aar/test.  Does what the Android Gradle plugin would:
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test-only)
#  2. runs aapt over app + library res/ -> R.java for the app and every library package, and resources.ap_
#  3. writes a merged manifest for Robolectric and com/android/tools/test_config.properties
set -euo pipefail
BASE=${1:?basedir}
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # fresh machine: Debian's packages
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  fi
fi
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

X="$T/aar-x"; rm -rf "$X"; mkdir -p "$X/main" "$X/test" "$T/classes" "$T/test-classes"
unpack() { # $1 = aar, $2 = out dir, $3 = classes dir
  local aar=$1 out=$2 cls=$3
  mkdir -p "$out"
  unzip -q -o "$aar" -d "$out" -x 'jni/*' 'lint.jar' 'proguard.txt' 'annotations.zip' 'public.txt' 'baseline-prof.txt' 'META-INF/*' 2>/dev/null || true
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$cls" -x 'META-INF/MANIFEST.MF' 'META-INF/*.version' 2>/dev/null || true
  done
}
for aar in "$T"/aar/main/*.aar; do unpack "$aar" "$X/main/$(basename "$aar" .aar)" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
  n=$(basename "$aar"); [ -f "$T/aar/main/$n" ] && continue
  unpack "$aar" "$X/test/${n%.aar}" "$T/test-classes"
done

# --- manifest for Robolectric: the app manifest plus the activities of test-only AARs (ui-test-manifest's
#     ComponentActivity, androidx.test core's invoker activities). Robolectric reads the manifest compiled
#     into resources.ap_, so aapt gets this merged one.
R="$T/robolectric"; mkdir -p "$R/assets"
extra=""
for m in "$X"/test/*/AndroidManifest.xml; do
  [ -f "$m" ] || continue
  # copy whole <activity .../> and <activity ...>...</activity> elements; drop tools: attributes and
  # themes from the library's own resources (those are not linked into resources.ap_)
  extra+=$(awk '
    /<activity[ \t>]/ || /<activity$/ { grab=1; open=0 }
    grab { print
           if (!open && $0 ~ /\/>[ \t]*$/) { grab=0; next }
           if ($0 ~ /[^\/]>[ \t]*$/ || $0 ~ /^[ \t]*>[ \t]*$/) open=1
           if ($0 ~ /<\/activity>/) grab=0 }' "$m" | sed -E 's/tools:[a-zA-Z]+="[^"]*"//g; s/android:theme="@style\/[^"]*"//g')
  extra+=$'\n'
done
awk -v extra="$extra" '/<\/application>/{print extra} {print}' "$BASE/src/main/AndroidManifest.xml" |
  # framework-res.apk is API 29: it lacks foregroundServiceType's specialUse flag (API 34)
  sed -E 's/android:foregroundServiceType="specialUse"//' > "$R/AndroidManifest.xml"

# --- resources ---
RES_ARGS=(); PKGS=()
for d in "$X"/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) does not know aapt2's short form <id name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    # framework-res.apk is API 29: it lacks android:lStar (API 31), which androidx.core's styleable names
    find "$d/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN="$T/generated-sources/aapt"; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$R/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA"

# put back the styleable index androidx.core's code reads (points at core's own lStar attr)
for r in $(grep -rl 'int ColorStateListItem_lStar' "$GEN" || true); do
  grep -q ColorStateListItem_android_lStar "$r" || \
    sed -i -E 's/^( *public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)/\1\n    public static final int ColorStateListItem_android_lStar = \3;/' "$r"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$R/AndroidManifest.xml
android_merged_assets=$R/assets
android_resource_apk=$T/resources.ap_
android_custom_package=app.don.pflegeleicht
PROPS
echo "android-prep: $(ls "$T"/aar/main/*.aar | wc -l) main AARs, $(ls "$X"/test | wc -l) test-only AARs, R for: app.don.pflegeleicht:$EXTRA"
