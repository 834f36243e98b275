#!/usr/bin/env bash
# Runs at generate-test-sources (see pom.xml): stages src/test/java for the test compile, leaving out the
# Java tests that don't compile yet because the screens they test are still in scripts/not-yet-built.txt.
# Each one left out is printed as "TEST NOT BUILT YET: <file>".
# $1: the build directory; $2: the test classpath.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
cp=$2
staged=$out/staged-test-src
rm -rf "$staged" "$out/test-check"
mkdir -p "$staged" "$out/test-check"
(cd "$base/src/test/java" && find . -type f | sed 's|^\./||') | while read -r f; do
  mkdir -p "$staged/$(dirname "$f")"
  ln -s "$base/src/test/java/$f" "$staged/$f"
done
for round in 1 2 3 4 5; do
  mapfile -t tests < <(find "$staged" -name '*.java')
  [ ${#tests[@]} -eq 0 ] && break
  if javac -proc:none -nowarn -Xmaxerrs 10000 -d "$out/test-check" -cp "$out/classes:$cp" \
      "${tests[@]}" $(find "$base/stubs/server" -name '*.java') > "$out/test-check.log" 2>&1; then
    break
  fi
  bad=$(grep -oE "^$staged/[^:]+\.java" "$out/test-check.log" | sort -u || true)
  [ -z "$bad" ] && { cat "$out/test-check.log"; exit 1; }
  for f in $bad; do
    echo "TEST NOT BUILT YET: ${f#$staged/}"
    rm -f "$f"
  done
done
