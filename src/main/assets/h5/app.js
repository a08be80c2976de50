// The SDK's H5 pages. Each route (#/login, #/bind, #/realName, #/service, #/usercenter, #/cashier)
// is a plain form. Messages go to the SDK as
//   MMJSObject.wakeUpNativeObject(JSON.stringify({type: N, param: JSON.stringify({...})}))
// and the SDK answers by calling javascript:<callback>('<base64 of the JSON answer>').

var state = { uid: '', order: {}, orderSn: '' };
var callbackSeq = 0;

function send(type, param) {
    MMJSObject.wakeUpNativeObject(JSON.stringify({ type: type, param: JSON.stringify(param) }));
}

function decodeAnswer(base64) {
    var bytes = atob(base64);
    var codes = new Uint8Array(bytes.length);
    for (var i = 0; i < bytes.length; i++) {
        codes[i] = bytes.charCodeAt(i);
    }
    return JSON.parse(new TextDecoder('utf-8').decode(codes));
}

// Registers a one-time global callback for the SDK's answer and returns its name.
function callback(onAnswer) {
    var name = 'mmCallback' + (++callbackSeq);
    window[name] = function (base64) {
        delete window[name];
        onAnswer(decodeAnswer(base64));
    };
    return name;
}

// 300: a union server call. The answer is {apiType, extraParam, data: {result, msg, data}}.
function api(apiType, params, onOk) {
    send(300, {
        apiType: apiType, bShowLoading: 1, param: params, extraParam: '',
        callback: callback(function (answer) {
            if (answer.data && answer.data.result === 0) {
                showMessage('');
                onOk(answer);
            } else {
                showMessage(answer.data ? answer.data.msg : '请求失败');
            }
        })
    });
}

function showMessage(text) {
    document.getElementById('message').textContent = text;
}

function value(id) {
    return document.getElementById(id).value.trim();
}

function setText(id, text) {
    document.getElementById(id).textContent = text || '';
}

function closePage() {
    send(101, { num: 1 });
}

function closeAll() {
    send(104, {});
}

function loadUser(onUser) {
    send(301, { callback: callback(function (user) {
        state.uid = user.uid || '';
        onUser(user);
    }) });
}

// login: 1103 account login or 1104 quick register, then 500 with the whole answer.
function loginWithAccount() {
    api(1103, { account: value('login-account'), password: value('login-password') }, function (answer) {
        send(500, { param: answer });
    });
}

function quickRegister() {
    api(1104, {}, function (answer) {
        send(500, { param: answer });
    });
}

// bind: 1108, then 502 with the answer's data, then close.
function bindPhone() {
    api(1108, { userId: state.uid, phone: value('bind-phone'), code: value('bind-code') }, function (answer) {
        send(502, { param: answer.data.data });
        closePage();
    });
}

// realName: 1116, then 503 with the answer's data, then close. In forced mode (realId=ture) a
// cancel reports the failure (510).
function saveRealName() {
    api(1116, { userId: state.uid, realName: value('real-name'), cardID: value('real-card') }, function (answer) {
        send(503, { param: answer.data.data });
        closePage();
    });
}

function cancelRealName() {
    if (location.href.indexOf('realId=ture') >= 0) {
        send(510, {});
    } else {
        closePage();
    }
}

// usercenter: opens the bind and real-name pages over itself (100).
function openPage(name) {
    send(100, { url: 'index.html#/' + name, webWidth: 634, webHeight: 520, bexternalWeb: '0',
        nextParam: '{}', titleBarStyle: '1' });
}

// cashier: the pay info comes as the page param (303); 3002 creates the order, 505 hands it to
// the SDK (which opens the pay page); 3004 reads the order state and 509 reports it.
function createOrder() {
    var o = state.order;
    api(3002, { money: o.money, productId: o.productId, productName: o.productName, billNo: o.billNo,
        roleId: o.roleId, extraInfo: o.extraInfo }, function (answer) {
        state.orderSn = String(answer.data.data.orderSn);
        send(505, { payParam: answer.data.data });
    });
}

function queryOrder() {
    if (!state.orderSn) {
        showMessage('请先确认支付');
        return;
    }
    api(3004, { orderSn: state.orderSn }, function (answer) {
        send(509, { param: answer.data.data });
    });
}

// Called by the SDK when the page shows again, e.g. after the pay page closed.
function reWillShow() {
    if (currentRoute() === 'cashier' && state.orderSn) {
        queryOrder();
    }
}

var onShow = {
    bind: function () { loadUser(function () {}); },
    realName: function () { loadUser(function () {}); },
    service: function () {
        send(307, { callback: callback(function (service) {
            setText('service-qq', service.kfQQ);
            setText('service-url', service.kfUrl);
        }) });
    },
    usercenter: function () {
        loadUser(function (user) {
            setText('uc-name', user.uname);
            setText('uc-phone', user.phoneNo);
            setText('uc-real', user.realName);
        });
    },
    cashier: function () {
        send(303, { callback: callback(function (answer) {
            var p = answer.paramDic || {};
            var text = function (v) { return v === undefined || v === null ? '' : String(v); };
            state.order = { money: text(p.money), productId: text(p.productId), productName: text(p.productName),
                billNo: text(p.billNo), roleId: text(p.roleId), extraInfo: text(p.extraInfo) };
            setText('pay-product', state.order.productName);
            setText('pay-money', state.order.money);
        }) });
    }
};

function currentRoute() {
    return location.hash.replace(/^#\//, '');
}

function showRoute() {
    var route = currentRoute();
    var sections = document.getElementsByTagName('section');
    for (var i = 0; i < sections.length; i++) {
        sections[i].className = sections[i].id === route ? 'active' : '';
    }
    showMessage('');
    if (onShow[route]) {
        onShow[route]();
    }
}

window.onhashchange = showRoute;
showRoute();
