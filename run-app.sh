#!/usr/bin/env bash
# Starts the app under Robolectric: ./run-app.sh [Activity] [KEY=value ...]
# Prints the texts that the screen shows and writes it to target/screen.png (or $APP_PNG).
set -euo pipefail
cd "$(dirname "$0")"
activity="${1:-MainActivity}"
[ $# -gt 0 ] && shift
extras=$(IFS=';'; echo "$*")
exec mvn -q -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.activity="$activity" -Dapp.extras="$extras" -Dapp.png="${APP_PNG:-target/screen.png}"
