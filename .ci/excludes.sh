#!/bin/bash
# Usage: bash .ci/excludes.sh [REPO_DIR]
# Recomputes which first-commit files (src/main/java) do not compile yet and rewrites the <excludes> list in REPO_DIR/pom.xml.
# Runs `mvn generate-sources` first (AAR classes + R), then compiles with javac without a source path, repeatedly
# dropping files with errors, until what is left compiles. Errors in stubs/ stop it (fix those first).
set -e
D=$(cd "${1:-.}" && pwd); cd "$D"
T=$(mktemp -d)
mvn -q -B generate-sources >/dev/null
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt >/dev/null
CP=$(cat $T/cp.txt):target/classes
find src/main/java -name '*.java' | sort > $T/all.txt
cp $T/all.txt $T/inc.txt; : > $T/excluded.txt
for i in $(seq 1 60); do
  find stubs target/generated-sources/r -name '*.java' > $T/extra.txt 2>/dev/null || true
  rm -rf $T/out; mkdir -p $T/out
  javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d $T/out -cp "$CP" @$T/inc.txt @$T/extra.txt > $T/javac.log 2>&1 || true
  grep -oE '^[^ ]*\.java:[0-9]+: error' $T/javac.log | sed 's/:[0-9]*: error//' | sort -u > $T/bad.txt || true
  n=$(grep -c . $T/bad.txt || true)
  echo "round $i: $n files with errors" >&2
  [ "$n" = 0 ] && break
  if grep -q '^stubs/\|generated-sources' $T/bad.txt; then echo "errors outside src/main/java:" >&2; grep -A4 -E '^(stubs/|target/)' $T/javac.log | head -60 >&2; exit 1; fi
  cat $T/bad.txt >> $T/excluded.txt
  grep -vxF -f $T/excluded.txt $T/all.txt > $T/inc.txt || true
done
sort -u $T/excluded.txt -o $T/excluded.txt
python3 - "$T/excluded.txt" "$D/pom.xml" <<'PY'
import re,sys
ex=[l.strip().replace('src/main/java/','') for l in open(sys.argv[1]) if l.strip()]
p=sys.argv[2]; s=open(p).read()
body=''.join('            <exclude>%s</exclude>\n'%e.replace('$$','*') for e in sorted(ex))
s=re.sub(r'(<excludes>\n)(.*?)(          </excludes>)', lambda m: m.group(1)+body+m.group(3), s, flags=re.S)
open(p,'w').write(s)
print("excluded:", len(ex))
PY
echo "javac log of the last round: $T/javac.log" >&2
