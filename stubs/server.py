#!/usr/bin/env python3
# Local replacement for the portal's servers (turf-api.example, newsportal.example, the picture
# hosts) and YouTube's Data API (www.googleapis.com), used by the tests and the README's start:
#     python3 stubs/server.py --run mvn -B test
# Every answer is computed from a data file (stubs/data.json unless --data FILE is given).
# The JVM reaches this server as its http and https proxy (-Dhttp.proxyHost/-Dhttps.proxyHost,
# port 18087 unless --port). https arrives as CONNECT and is answered with TLS, using a
# certificate made at start and put into the trust store target/stubs/truststore.p12
# (PKCS12, password "changeit").
import argparse, base64, calendar, datetime, http.server, json, os, re, ssl, subprocess, sys, threading
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMG_DIR = os.path.join(HERE, 'img')
OUT_DIR = os.path.join(os.path.dirname(HERE), 'target', 'stubs')
PORTAL_HOSTS = {'turf-api.example', 'newsportal.example'}
YOUTUBE_HOST = 'www.googleapis.com'
RACE_IMAGE_HOST = 'www.newsportal.example'  # the app puts race pictures' relative paths on this host
MONTHS = ['Januar', 'Februar', 'März', 'April', 'Mai', 'Juni', 'Juli', 'August', 'September', 'Oktober',
          'November', 'Dezember']
WEEKDAYS = ['Mo', 'Di', 'Mi', 'Do', 'Fr', 'Sa', 'So']
NEWS_FIELDS = ['uid', 'news_date', 'title', 'subtitle', 'city', 'base_url', 'image', 'teaser_desc', 'detail_desc',
               'detail_url']
RACE_FIELDS = ['uid', 'title', 'start', 'end', 'image', 'detail_desc']


class NotFound(Exception):
    pass


def number(text):
    if not (text.isascii() and text.isdigit()):
        raise NotFound
    return int(text)


# ---- portal: /index.php?id=1&eID=... ----

def portal(data, q):
    if q.pop('id', None) != '1':
        raise NotFound
    api, keys = q.pop('eID', None), set(q)
    if api == 'newsapi' and keys == {'page'}:
        size, page = data['news_page_size'], number(q['page'])
        return {'news': [news_item(n) for n in data['news'][(page - 1) * size:page * size]] if page else []}
    if api == 'newsapi' and keys == {'android', 'news_id'}:  # single news item (getNewsDetail)
        for n in data['news']:
            if str(n['uid']) == q['news_id']:
                return news_item(n)
        raise NotFound
    if api == 'eventsapi' and not keys:
        return months(data)
    if api == 'eventsapi' and keys == {'event_date'}:
        return races_of_day(data, q['event_date'])
    if api == 'top50_api' and not keys:
        return {name: ranking(rows) for name, rows in data['top50'].items()}
    raise NotFound


def news_item(n):
    return {f: str(n.get(f, '')) for f in NEWS_FIELDS}


def race_days(data):
    """(date, timestamp string, day entry) for every race day, in date order."""
    days = sorted(data['race_days'], key=lambda d: d['day'])
    return [(day, str(calendar.timegm(day.timetuple())), d)
            for day, d in ((datetime.date.fromisoformat(d['day']), d) for d in days)]


def months(data):
    out = []
    for day, ts, d in race_days(data):
        name = f'{MONTHS[day.month - 1]} {day.year}'
        if not out or out[-1]['month'] != name:
            out.append({'month': name, 'events': []})
        out[-1]['events'].append({'location': d['place'], 'timestamp': ts, 'date': day.strftime('%d.%m.%Y')})
    return out


def races_of_day(data, timestamp):
    for day, ts, d in race_days(data):
        if ts == timestamp:
            races = [{f: str(r.get(f, '')) for f in RACE_FIELDS} for r in d['races']]
            for r in races:
                r.update(date=f'{WEEKDAYS[day.weekday()]} {day:%d.%m.}', city=d['place'])
            return sorted(races, key=lambda r: r['start'])
    return []


def ranking(rows):
    out = []
    for row in sorted(rows, key=lambda r: int(r['actualPos'])):
        item = {k: str(v) for k, v in row.items()}
        item['posDiff'] = str(int(row['actualPos']) - int(row['lastPos']))
        out.append(item)
    return out


# ---- YouTube Data API: /youtube/v3/channels and /youtube/v3/playlistItems ----

def page_token(offset):
    """YouTube-style opaque token: base64 of protobuf field 1 = offset (10 -> "CAo")."""
    raw = bytearray([8])
    while True:
        raw.append((offset & 0x7f) | (0x80 if offset > 0x7f else 0))
        offset >>= 7
        if not offset:
            return base64.urlsafe_b64encode(bytes(raw)).decode().rstrip('=')


def token_offset(token):
    if not token:
        return 0
    try:
        raw = base64.urlsafe_b64decode(token + '=' * (-len(token) % 4))
    except ValueError:
        raise NotFound
    offset = sum((b & 0x7f) << (7 * i) for i, b in enumerate(raw[1:]))
    if raw[:1] != b'\x08' or page_token(offset) != token:
        raise NotFound
    return offset


def youtube(data, api, q):
    if not q.pop('key', ''):
        raise NotFound
    keys = set(q)
    if api == 'channels' and keys == {'part', 'forUsername'} and q['part'] == 'contentDetails':
        return {'items': [{'contentDetails': {'relatedPlaylists': {'uploads': c['uploads']}}}
                          for c in data['youtube'] if c['username'] == q['forUsername']]}
    if (api == 'playlistItems' and {'part', 'playlistId'} <= keys <= {'part', 'playlistId', 'maxResults', 'pageToken'}
            and q['part'] == 'snippet'):
        channel = next((c for c in data['youtube'] if c['uploads'] == q['playlistId']), None)
        size = number(q.get('maxResults', '5'))
        if channel is None or not 0 < size <= 50:
            raise NotFound
        start = token_offset(q.get('pageToken', ''))
        videos, end = channel['videos'], start + size
        return {'items': [snippet(channel, v) for v in videos[start:end]],
                'nextPageToken': page_token(end) if end < len(videos) else ''}
    raise NotFound


def snippet(channel, v):
    return {'snippet': {'title': v['title'], 'description': v['description'], 'publishedAt': v['publishedAt'],
                        'thumbnails': {'medium': {'url': channel['thumbnail'].format(videoId=v['videoId'])}},
                        'resourceId': {'kind': 'youtube#video', 'videoId': v['videoId']}}}


# ---- HTTP ----

def route(data, host, path, q):
    """(content type, body) for one request; raises NotFound."""
    if host in PORTAL_HOSTS and path == '/index.php':
        return 'application/json; charset=utf-8', json.dumps(portal(data, q)).encode()
    if host == YOUTUBE_HOST and path.startswith('/youtube/v3/'):
        return 'application/json; charset=utf-8', json.dumps(youtube(data, path[len('/youtube/v3/'):], q)).encode()
    name = os.path.basename(path)  # any other path: a picture from stubs/img
    if name and not name.startswith('.') and os.path.isfile(os.path.join(IMG_DIR, name)):
        with open(os.path.join(IMG_DIR, name), 'rb') as f:
            return 'image/png', f.read()
    raise NotFound


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    timeout = 30
    tls_socket = None

    def do_CONNECT(self):  # https through the proxy: TLS on this socket, then one inner request
        self.send_response(200, 'Connection established')
        self.end_headers()
        try:
            self.tls_socket = self.server.tls.wrap_socket(self.connection, server_side=True)
        except (ssl.SSLError, OSError):
            self.close_connection = True
            return
        self.rfile = self.tls_socket.makefile('rb')
        self.wfile = self.tls_socket.makefile('wb')
        self.handle_one_request()
        self.close_connection = True

    def do_GET(self):
        url = urlsplit(self.path)
        host = (url.hostname or self.headers.get('Host', '').split(':')[0]).lower()
        query = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        try:
            status, (ctype, body) = 200, route(self.server.data, host, url.path, query)
        except NotFound:
            status, ctype, body = 404, 'text/plain; charset=utf-8', b'not found\n'
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(body)

    def finish(self):
        super().finish()
        if self.tls_socket:
            self.tls_socket.close()

    def log_message(self, fmt, *args):
        pass


class Server(http.server.ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True


def quiet(cmd):
    """Runs cmd, showing its output only when it fails."""
    done = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if done.returncode:
        sys.exit(f'stubs: {cmd[0]} failed:\n{done.stdout}')


def make_certificate(data):
    """Self-signed certificate for every host the app asks for, and the JVM's trust store."""
    hosts = PORTAL_HOSTS | {YOUTUBE_HOST, RACE_IMAGE_HOST} | set(re.findall(r'https?://([A-Za-z0-9.-]+)', json.dumps(data)))
    os.makedirs(OUT_DIR, exist_ok=True)
    key, cert, store = (os.path.join(OUT_DIR, n) for n in ('key.pem', 'cert.pem', 'truststore.p12'))
    quiet(['openssl', 'req', '-x509', '-newkey', 'ec', '-pkeyopt', 'ec_paramgen_curve:prime256v1', '-nodes',
           '-keyout', key, '-out', cert, '-days', '30', '-subj', '/CN=stubs local replacement server',
           '-addext', 'subjectAltName=' + ','.join('DNS:' + h for h in sorted(hosts))])
    if os.path.exists(store):
        os.remove(store)
    quiet(['keytool', '-importcert', '-noprompt', '-alias', 'stubs', '-file', cert, '-keystore', store,
           '-storetype', 'PKCS12', '-storepass', 'changeit'])
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


def main():
    ap = argparse.ArgumentParser(description='Local replacement for the portal and YouTube servers (an http/https proxy).')
    ap.add_argument('--port', type=int, default=18087, help='port on 127.0.0.1 (default 18087)')
    ap.add_argument('--data', default=os.path.join(HERE, 'data.json'), help='data file (default stubs/data.json)')
    ap.add_argument('--run', nargs=argparse.REMAINDER, metavar='CMD',
                    help='run CMD ... while serving, then exit with its exit code')
    args = ap.parse_args()
    if args.run == []:
        ap.error('--run needs a command')
    with open(args.data, encoding='utf-8') as f:
        data = json.load(f)
    tls = make_certificate(data)
    server = Server(('127.0.0.1', args.port), Handler)  # listening from here on
    server.data, server.tls = data, tls
    if args.run is None:
        print(f'stubs: serving on 127.0.0.1:{args.port} from {args.data}', file=sys.stderr)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            pass
        return 0
    threading.Thread(target=server.serve_forever, daemon=True).start()
    try:
        code = subprocess.call(args.run)
    except OSError as e:
        print(f'stubs: cannot run {args.run[0]}: {e}', file=sys.stderr)
        code = 127
    finally:
        server.shutdown()
        server.server_close()
    return code if code >= 0 else 128 - code


if __name__ == '__main__':
    sys.exit(main())
