#!/usr/bin/env bash
# The start: runs the backend stand-in (stubs/server) on PORT (default 8089), then the app's
# launcher under Robolectric, its host here, logged in with the account given, and prints what
# each screen shows (PNGs in target/screens).
# usage: bash start.sh [ACCOUNT] [PASSWORD]     (defaults: the seeded zhujiao01 / upoc2026)
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
java -cp "target/test-classes:$(cat target/test-classpath.txt)" backend.BackendServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=HostRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Dupoc.server="http://127.0.0.1:$PORT" -Daccount="${1:-zhujiao01}" -Dpassword="${2:-upoc2026}"
