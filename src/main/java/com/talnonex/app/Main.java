/*
 * A chat plugin that answers text commands through the host API. "模式切换" toggles isXml, which picks
 * the card format. "点歌 <name>" searches QQ Music and keeps the result in music, and a later "mv"
 * uses that stored song for its video card.
 */
package com.talnonex.app;

import android.content.Context;
import android.graphics.Color;

import com.talnonex.aidl.PluginMsg;
import com.setqq.plugin.sdk.API;
import com.setqq.plugin.sdk.IPlugin;

import java.util.Random;

public class Main implements IPlugin {

	API api;
	QQMusic music;
	boolean isXml=false;

	public static String randomColor(){
		Random random=new Random();
		return ColorUtils.toStringColor(Color.rgb(random.nextInt(256),random.nextInt(256),random.nextInt(256)));
	}
	@Override
	public void onLoad(Context context, API api) {
		this.api=api;
	}

	@Override
	public void onMessageHandler(PluginMsg msg) {
		String text=msg.getTextMsg();
		// The incoming message is cleared and reused as the reply container, so each branch only
		// adds its own reply before sending.
		msg.clearMsg();
		if(text.equals("模式切换")){
			isXml=!isXml;
			msg.addMsg("msg","系统已经切换至"+(isXml?"普通":"应用")+"模式");
			api.send(msg);
		}else{
			// The pattern must match the whole text, so it needs the "点歌 " prefix. The replaceAll
			// then keeps only the part after it.
			if(text.matches("点歌 .*?")){
				// The stored song is replaced even when the search fails, so a failed search also
				// clears what "mv" would share.
				music=QQMusicApi.search(text.replaceAll("点歌 (.*?)","$1"));

				if(music!=null){
					if(!isXml){
						msg.addMsg("json",music.toJson());
						api.send(msg);
					}
					else{
						msg.addMsg("xml",music.toXml());
						api.send(msg);
					}
				}else{
					msg.addMsg("msg","非常抱歉,虽然非常努力的搜索了，但是一无所获。");
					api.send(msg);
				}
			}if(text.equals("mv")){
				if(music!=null&&music.mv!=null){
					msg.addMsg("xml",music.toMV());
					api.send(msg);
				}else{
					msg.addMsg("msg","非常抱歉，没有找到已经点播歌曲的MV。");
					api.send(msg);
				}
			}
		}
	}
}
