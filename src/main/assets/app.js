var api='http://127.0.0.1:18080/';
function q(k){return new URLSearchParams(location.search).get(k)||''}
function s(t){var e=document.getElementById('s');if(e)e.textContent=t}
function get(p,f){fetch(api+p+(p.indexOf('?')<0?'?':'&')+'jwt='+encodeURIComponent(q('jwt'))).then(function(r){return r.json()}).then(f)}
function pay(on){document.querySelectorAll('.paid').forEach(function(e){e.hidden=!on});document.querySelectorAll('.unpaid').forEach(function(e){e.hidden=on})}
var au=document.getElementById('au');
function audioPlay(){if(au)au.play();s('audioPlay')}
function audioClose(){if(au)au.pause();s('audioClose')}
function endAudio(){if(au){au.pause();au.currentTime=0}s('endAudio')}
function refreshPage(){s('refreshPage isPay='+q('isPay'))}
function backWay(){history.back()}
function backAct(){history.back()}
if(q('isShowsSafeArea')=='true')document.body.style.paddingTop='28px';
var l=document.getElementById('l');if(l&&q('jwt'))l.style.display='none';
document.querySelectorAll('a[href*="video=@"]').forEach(function(a){a.href=a.getAttribute('href').replace('video=@','video='+api)});
if(q('isPay')=='1')pay(true);
