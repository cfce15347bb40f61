#!/bin/sh
# Starts the score-server stand-in on 127.0.0.1 and the app in MicroEmulator, its HTTP through it.
# Pictures for "MY PICTURE" go in ~/.microemulator/filesystem/<root>/ ; sent MMS land in ./outbox.
cd "$(dirname "$0")"
PORT=${PORT:-8765}
[ -f target/makeup-1.0.jar ] || mvn -B -q package -DskipTests || exit 1
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=provided || exit 1
java stubs/ScoreServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Dmms.outbox=outbox \
  -cp "$(cat target/cp.txt):target/classes" org.microemu.app.Main \
  --resizableDevice 176 208 --impl org.microemu.cldc.file.FileSystem engine.Engine "$@"
