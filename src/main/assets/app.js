function q(k){return new URLSearchParams(location.search).get(k)||''}
function s(t){var e=document.getElementById('s');if(e)e.textContent=t}
var au=document.getElementById('au');
function audioPlay(){if(au)au.play();s('audioPlay')}
function audioClose(){if(au)au.pause();s('audioClose')}
function endAudio(){if(au){au.pause();au.currentTime=0}s('endAudio')}
function refreshPage(){s('refreshPage isPay='+q('isPay'))}
function backWay(){history.back()}
function backAct(){history.back()}
if(q('isShowsSafeArea')=='true')document.body.style.paddingTop='28px';
var l=document.getElementById('l');if(l&&q('jwt'))l.style.display='none';
