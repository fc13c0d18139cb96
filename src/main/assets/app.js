var api='http://127.0.0.1:18080/';
function param(name){return new URLSearchParams(location.search).get(name)||''}
function showStatus(text){var el=document.getElementById('s');if(el)el.textContent=text}
function get(path,done){fetch(api+path+(path.indexOf('?')<0?'?':'&')+'jwt='+encodeURIComponent(param('jwt'))).then(function(res){return res.json()}).then(done)}
function showPaid(paid){document.querySelectorAll('.paid').forEach(function(el){el.hidden=!paid});document.querySelectorAll('.unpaid').forEach(function(el){el.hidden=paid})}
var audio=document.getElementById('au');
function audioPlay(){if(audio)audio.play();showStatus('audioPlay')}
function audioClose(){if(audio)audio.pause();showStatus('audioClose')}
function endAudio(){if(audio){audio.pause();audio.currentTime=0}showStatus('endAudio')}
function refreshPage(){showStatus('refreshPage isPay='+param('isPay'))}
function backWay(){history.back()}
function backAct(){history.back()}
if(param('isShowsSafeArea')=='true')document.body.style.paddingTop='28px';
var login=document.getElementById('l');if(login&&param('jwt'))login.style.display='none';
document.querySelectorAll('a[href*="video=@"]').forEach(function(link){link.href=link.getAttribute('href').replace('video=@','video='+api)});
if(param('isPay')=='1')showPaid(true);
