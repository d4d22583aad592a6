/*
 * Supplies a pool of Turkish reply phrases as one static list. The list is filled once when the
 * class loads and is shared by every reader in the JVM. Nothing here picks a reply. Any selection
 * must read the public field directly, so entries keep the array's order, and the list's size sets
 * the valid index range, from 0 to size()-1.
 */
package com.jalnono.replies;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A holder with no methods. Its only state is the static field, so reaching the list never needs
 * an instance.
 */
public class TurkishReplies {
	/**
	 * Arrays.asList gives a fixed-size view over the array. Copying it into a new ArrayList lets
	 * callers add, remove or reorder replies at runtime. Because the field is not final, a
	 * reassignment or change to the list is seen by every later reader. Some entries hold emoji,
	 * which take more than one UTF-16 unit, so length() counts code units rather than visible
	 * symbols.
	 */
	public static ArrayList<String> replies = new ArrayList<String>(Arrays.asList(new String[]{
			"seni biryerden tanıyor muyum","hayvan gibi şey yapıyorsun yawww.","Kampüsçümle delirmeceler.","üniversite okuyorsun mutlu sanıyorlar.","manyak mısın? 4 senede bitirilir mi hiç?","sen şimdi okulu bitirince ne olacan?","ne gülüyon şapşik","ooo canım benim, naber nasılsın, maaşallah baya büyümüşsün, bitirdin mi okulu?","o kız buraya gelecek!","o çocuk buraya gelecek!","hayaller facebook, twitter, instagram gerçekler Kampus;)","unuttun değil mi ne yazacağını hahahah:)","Kampus'ü her paylaştığında daha fazla popi olacağını biliyor muydun?","Popi olma efsane ol!","ya tamam sen de yaz birşeyler","en az 5 dil bilmeyen yazmasın rica ediyoruz","instagram sayfamız da var bir bak belki senin mesajı da orada yayınlarız;)","eller havaya hop","iyiyiz tabiiii","paso yazıyorsun da bir de arkadaşlarınla paylaşsan onlar da yazsın ;)","lütfen alkollüyken yazmıyoruz","alkol aldık mı?","bu Kampus bir harika dostum ;)","sigara sağlığa zararlıdır","aç kal budala kal..","gülümse","gülmek sana yakışıyor","sen gülme :P","Özgecan Aslan'ı unutma..","yav hee he :)","seviyorsan git konuş bence","bo kompos bor horoko dostom:b","allahım çok eğleniyorum","nerdesin sen kaç gündür yoksun ;)","nerdesin aşkım","kırmızı bana çok yakışıyor değil mi;)","Kampus Ekibi Rocks!","hele şükür geldin","halay mı çeksek?","100 kavanoz bal 5 lira","Kampus manifestoyu okudun mu?","bi sakin ol","nasıl gidiyor?","saçların güzel olmuş","bir dilek tut","neden?","kim?","inş cnm ya","4 kere hacca gittik aha dayıya sor","büte mi kalmışız","şerefe","saygılar","ahahahahahahahahahahahahahahahahahahahahahahahahahah:)","sevgiler","hoş geldin","ben de bir çay alırım","bişi dicem yaa bizi markette oylasana","bak bir isteğin olursa iletişimden yaz bize sen yabancı değilsin;)","Facebook ve Twitter sayfalarımız da var bir bak belki senin mesajı da orada yayınlarız;)","merak etme burada akrabalar yok;)","her şey güzel olacak ❤","bugün boyun uzun diye perdeleri astın mı?","senin yüzüne ne olmuş?","güç kalkanları devrede mi?","uyudun mu yaz;)","önce yanındaki arkadaşa Kampus'ü bi anlat","yanındaki arkadaşa da sor ne yazalım","gül gül sevgilinle konuşuyorsun sansınlar:D","mumdan çıkmış yangın","bir cisim yaklaşıyor","konuşamam yalnızca Kampus","dişinde maydanoz kalmış","burası KAMPUS lan burada her şey gerçek","bugün harika görünüyorsun","K A M P U S L E N D İ N","eğlence mi? Kampus yüzlerce..","popi olsan bari","özgürce konuş","derdin ne yaz çözelim","yoklama nerede kaldı!","demek bu dönem çok çalışacaksın 👏🏽👏🏽👏🏽","şimdi o telefonu yavaşça elinden bırak","aman tanrım dedim","hazır mısın?","bana bir şeyler oluyor 🤤","havalar soğudu dikkat et","dur!!! aklına ilk gelen kelimeyi yaz ve paylaş","yolla postları bana yollaaaa","msn var mı","Selin_07 de burada","sen hayırdır?","Kampus Province","iyi ki varsın Deniz","winter is coming..","şimdi bir çay olsaydı.."
			}));
}
