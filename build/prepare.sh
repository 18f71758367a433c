#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): puts the AARs' classes into the class output,
# links the app's and the libraries' resources with Debian's aapt (R classes + resource package for
# Robolectric), and lays out the source set: src/main/java less the files in exclusions.txt.
set -euo pipefail
base="$1"; target="$2"; exclusions="${3:-$base/exclusions.txt}"
aars="$target/aars"; classes="$target/classes"
# The app's own classes are compiled anew each build, so a file left out no longer answers from an earlier one.
rm -rf "$classes/com/elredex" "$target/test-classes/com/elredex"
mkdir -p "$classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

# 1. AAR classes (classes.jar and libs/*.jar) into the class output, once per AAR.
for aar in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; }
done
packages=(); resdirs=()
for dir in "$aars"/*/; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  stamp="$target/aar-stamps/$name"
  if [ ! -e "$stamp" ]; then
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*.kotlin_module' -d "$classes" || true
    done
    mkdir -p "$target/aar-stamps"; touch "$stamp"
  fi
  # Kotlin finds a library's top-level functions (Double.dp, RoomDatabase.withTransaction, ...)
  # through its META-INF/*.kotlin_module; each AAR's copy gets its own name so none overwrites another.
  if [ ! -e "$stamp.kotlin_module" ]; then
    mkdir -p "$classes/META-INF"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] || continue
      for module in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
        unzip -p "$jar" "$module" > "$classes/META-INF/${name}__$(basename "$module")"
      done
    done
    touch "$stamp.kotlin_module"
  fi
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ] && [ -f "${dir}AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
    case " ${AAPT_SKIP:-} " in *" $pkg "*) continue;; esac
    # aapt (v1) reads ids only as <item type="id">; copy the library's res with that rewrite.
    res="$target/lib-res/$name"
    if [ ! -d "$res" ]; then
      mkdir -p "$res"; cp -r "${dir}res/." "$res/"
      # Debian's framework-res is API 29: qualifier folders for later APIs name attributes it lacks.
      # Glance's API 31+ layouts, which it picks on those systems, name none of them: they stay.
      keep='^$'; case "$name" in glance-appwidget-*) keep='.*/layout-v3[0-9]$';; esac
      find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' ! -regex "$keep" -exec rm -rf {} +
      grep -rlZ '<id ' "$res" | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
      grep -rlZ 'android:lStar' "$res" | xargs -0 -r sed -i -E '/<attr name="android:lStar"/d; s/android:lStar="[^"]*"//g' || true
    fi
    packages+=("$pkg"); resdirs+=("-S" "$res")
  fi
done

# 2. Resources: R.java for the app (and the packages its code names) and for the libraries that
#    read their own R at run time; one resource package that Robolectric loads.
mkdir -p "$target/aapt-r"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/aapt-r" -F "$target/resources.ap_"
# This aapt writes every R.java to the same file: give each package its copy of the app's R.
for pkg in com.elredex.mobile com.elredex.feature.playerui "${packages[@]}"; do
  out="$target/generated-sources/aapt/${pkg//.//}"; mkdir -p "$out"
  sed "s/^package com\.elredex\.mobile;/package $pkg;/" "$target/aapt-r/R.java" > "$out/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.elredex.mobile
PROPS

# 3. Source set: hard links of src/main/java less the excluded files (a line is a file or folder).
rm -rf "$target/src-included"
cp -al "$base/src/main/java" "$target/src-included"
grep -vE '^\s*(#|$)' "$exclusions" | while IFS= read -r path; do
  rm -rf "$target/src-included/$path"
done
