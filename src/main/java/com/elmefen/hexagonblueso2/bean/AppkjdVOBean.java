/*
 * Groups four records, each a static nested class holding only String properties with plain getter
 * and setter pairs. No method validates, converts or copies anything. Setters store the given
 * reference, null included, and every field stays null until it is set. The outer object keeps one
 * instance of each nested record, and these also start null, so a reader must check them before
 * going through them.
 */
package com.elmefen.hexagonblueso2.bean;

public class AppkjdVOBean {
	/**
	 * All four references are null on a new object, so getJgbcydw().getC6dwbh() throws
	 * NullPointerException unless setJgbcydw was first given a non-null record.
	 */
	private JgbcydwBean jgbcydw;
	private JgltkjdBean jgltkjd;
	private JgscdwxxBean jgscdwxx;
	private JgjcjgxxBean jgjcjgxx;

	public JgbcydwBean getJgbcydw() {
		return jgbcydw;
	}

	/**
	 * Replacing a record drops this object's link to the previous one; no fields are merged.
	 */
	public void setJgbcydw(JgbcydwBean jgbcydw) {
		this.jgbcydw = jgbcydw;
	}

	public JgltkjdBean getJgltkjd() {
		return jgltkjd;
	}

	public void setJgltkjd(JgltkjdBean jgltkjd) {
		this.jgltkjd = jgltkjd;
	}

	public JgscdwxxBean getJgscdwxx() {
		return jgscdwxx;
	}

	public void setJgscdwxx(JgscdwxxBean jgscdwxx) {
		this.jgscdwxx = jgscdwxx;
	}

	public JgjcjgxxBean getJgjcjgxx() {
		return jgjcjgxx;
	}

	public void setJgjcjgxx(JgjcjgxxBean jgjcjgxx) {
		this.jgjcjgxx = jgjcjgxx;
	}

	/**
	 * Six String properties sharing the c6 prefix. The class is static, so it can be built alone
	 * with new AppkjdVOBean.JgbcydwBean() and then attached through setJgbcydw.
	 */
	public static class JgbcydwBean {

		/**
		 * The accessor names follow the JavaBean pattern: property c6dwbh is read by getC6dwbh and
		 * written by setC6dwbh. Renaming a field without its two methods, or the reverse, changes
		 * the property name that a reflection-based tool would see.
		 */
		private String c6dwbh;
		private String c6szd;
		private String c6cs;
		private String c6qyxz;
		private String c6twbh;
		private String c6tw;

		public String getC6dwbh() {
			return c6dwbh;
		}

		public void setC6dwbh(String c6dwbh) {
			this.c6dwbh = c6dwbh;
		}

		public String getC6szd() {
			return c6szd;
		}

		public void setC6szd(String c6szd) {
			this.c6szd = c6szd;
		}

		public String getC6cs() {
			return c6cs;
		}

		public void setC6cs(String c6cs) {
			this.c6cs = c6cs;
		}

		public String getC6qyxz() {
			return c6qyxz;
		}

		public void setC6qyxz(String c6qyxz) {
			this.c6qyxz = c6qyxz;
		}

		public String getC6twbh() {
			return c6twbh;
		}

		public void setC6twbh(String c6twbh) {
			this.c6twbh = c6twbh;
		}

		public String getC6tw() {
			return c6tw;
		}

		public void setC6tw(String c6tw) {
			this.c6tw = c6tw;
		}
	}

	/**
	 * Forty String properties with the k prefix, the largest record here. Every property is a
	 * String, so any number or date it carries is kept as text and parsing is left to the reader.
	 */
	public static class JgltkjdBean {

		/**
		 * Each of these fields has exactly one getter and one setter below, named after it with
		 * its first letter capitalised, for example kjcwcsj with getKjcwcsj and setKjcwcsj.
		 */
		private String kuuid;
		private String kcydbh;
		private String kjhdbh;
		private String kjhid;
		private String krwly;
		private String kcybh;
		private String kjcwcsj;
		private String kypmc;
		private String kspfl1;
		private String kspfl2;
		private String kspfl4;
		private String kspsx;
		private String kypsb;
		private String kggz;
		private String kggxh;
		private String kbzfl;
		private String kyprq;
		private String kzxbz;
		private String kdj;
		private String kgjl;
		private String kgjl2;
		private String ksfck;
		private String kjcsb;
		private String kjcxm;
		private String kcyrq;
		private String kcysl;
		private String kbzzy;
		private String kscz;
		private String kjcjg;
		private String kjcjgqr;
		private String ksfsj;
		private String kbzsj;
		private String kxzqbh;
		private String kxzqmc;
		private String kxzqjb;
		private String kbzdwbh;
		private String kbzdw;
		private String kbzdwsf;
		private String kbsfysb;
		private String kappid;

		/**
		 * Returns the stored String as is, which is null if it was never set.
		 */
		public String getKuuid() {
			return kuuid;
		}

		/**
		 * Overwrites without any check, so an empty or null value replaces the old one.
		 */
		public void setKuuid(String kuuid) {
			this.kuuid = kuuid;
		}

		public String getKcydbh() {
			return kcydbh;
		}

		public void setKcydbh(String kcydbh) {
			this.kcydbh = kcydbh;
		}

		public String getKjhdbh() {
			return kjhdbh;
		}

		public void setKjhdbh(String kjhdbh) {
			this.kjhdbh = kjhdbh;
		}

		public String getKjhid() {
			return kjhid;
		}

		public void setKjhid(String kjhid) {
			this.kjhid = kjhid;
		}

		public String getKrwly() {
			return krwly;
		}

		public void setKrwly(String krwly) {
			this.krwly = krwly;
		}

		public String getKcybh() {
			return kcybh;
		}

		public void setKcybh(String kcybh) {
			this.kcybh = kcybh;
		}

		public String getKjcwcsj() {
			return kjcwcsj;
		}

		public void setKjcwcsj(String kjcwcsj) {
			this.kjcwcsj = kjcwcsj;
		}

		public String getKypmc() {
			return kypmc;
		}

		public void setKypmc(String kypmc) {
			this.kypmc = kypmc;
		}

		public String getKspfl1() {
			return kspfl1;
		}

		public void setKspfl1(String kspfl1) {
			this.kspfl1 = kspfl1;
		}

		public String getKspfl2() {
			return kspfl2;
		}

		public void setKspfl2(String kspfl2) {
			this.kspfl2 = kspfl2;
		}

		public String getKspfl4() {
			return kspfl4;
		}

		public void setKspfl4(String kspfl4) {
			this.kspfl4 = kspfl4;
		}

		public String getKspsx() {
			return kspsx;
		}

		public void setKspsx(String kspsx) {
			this.kspsx = kspsx;
		}

		public String getKypsb() {
			return kypsb;
		}

		public void setKypsb(String kypsb) {
			this.kypsb = kypsb;
		}

		public String getKggz() {
			return kggz;
		}

		public void setKggz(String kggz) {
			this.kggz = kggz;
		}

		public String getKggxh() {
			return kggxh;
		}

		public void setKggxh(String kggxh) {
			this.kggxh = kggxh;
		}

		public String getKbzfl() {
			return kbzfl;
		}

		public void setKbzfl(String kbzfl) {
			this.kbzfl = kbzfl;
		}

		public String getKyprq() {
			return kyprq;
		}

		public void setKyprq(String kyprq) {
			this.kyprq = kyprq;
		}

		public String getKzxbz() {
			return kzxbz;
		}

		public void setKzxbz(String kzxbz) {
			this.kzxbz = kzxbz;
		}

		public String getKdj() {
			return kdj;
		}

		public void setKdj(String kdj) {
			this.kdj = kdj;
		}

		public String getKgjl() {
			return kgjl;
		}

		public void setKgjl(String kgjl) {
			this.kgjl = kgjl;
		}

		public String getKgjl2() {
			return kgjl2;
		}

		public void setKgjl2(String kgjl2) {
			this.kgjl2 = kgjl2;
		}

		public String getKsfck() {
			return ksfck;
		}

		public void setKsfck(String ksfck) {
			this.ksfck = ksfck;
		}

		public String getKjcsb() {
			return kjcsb;
		}

		public void setKjcsb(String kjcsb) {
			this.kjcsb = kjcsb;
		}

		public String getKjcxm() {
			return kjcxm;
		}

		public void setKjcxm(String kjcxm) {
			this.kjcxm = kjcxm;
		}

		public String getKcyrq() {
			return kcyrq;
		}

		public void setKcyrq(String kcyrq) {
			this.kcyrq = kcyrq;
		}

		public String getKcysl() {
			return kcysl;
		}

		public void setKcysl(String kcysl) {
			this.kcysl = kcysl;
		}

		public String getKbzzy() {
			return kbzzy;
		}

		public void setKbzzy(String kbzzy) {
			this.kbzzy = kbzzy;
		}

		public String getKscz() {
			return kscz;
		}

		public void setKscz(String kscz) {
			this.kscz = kscz;
		}

		public String getKjcjg() {
			return kjcjg;
		}

		public void setKjcjg(String kjcjg) {
			this.kjcjg = kjcjg;
		}

		public String getKjcjgqr() {
			return kjcjgqr;
		}

		public void setKjcjgqr(String kjcjgqr) {
			this.kjcjgqr = kjcjgqr;
		}

		public String getKsfsj() {
			return ksfsj;
		}

		public void setKsfsj(String ksfsj) {
			this.ksfsj = ksfsj;
		}

		public String getKbzsj() {
			return kbzsj;
		}

		public void setKbzsj(String kbzsj) {
			this.kbzsj = kbzsj;
		}

		public String getKxzqbh() {
			return kxzqbh;
		}

		public void setKxzqbh(String kxzqbh) {
			this.kxzqbh = kxzqbh;
		}

		public String getKxzqmc() {
			return kxzqmc;
		}

		public void setKxzqmc(String kxzqmc) {
			this.kxzqmc = kxzqmc;
		}

		public String getKxzqjb() {
			return kxzqjb;
		}

		public void setKxzqjb(String kxzqjb) {
			this.kxzqjb = kxzqjb;
		}

		public String getKbzdwbh() {
			return kbzdwbh;
		}

		public void setKbzdwbh(String kbzdwbh) {
			this.kbzdwbh = kbzdwbh;
		}

		public String getKbzdw() {
			return kbzdw;
		}

		public void setKbzdw(String kbzdw) {
			this.kbzdw = kbzdw;
		}

		public String getKbzdwsf() {
			return kbzdwsf;
		}

		public void setKbzdwsf(String kbzdwsf) {
			this.kbzdwsf = kbzdwsf;
		}

		public String getKbsfysb() {
			return kbsfysb;
		}

		public void setKbsfysb(String kbsfysb) {
			this.kbsfysb = kbsfysb;
		}

		public String getKappid() {
			return kappid;
		}

		public void setKappid(String kappid) {
			this.kappid = kappid;
		}
	}

	/**
	 * Three String properties with the c7 prefix, attached to the outer object through
	 * setJgscdwxx.
	 */
	public static class JgscdwxxBean {

		private String c7dwmc;
		private String c7lxdh;
		private String c7lxr;

		public String getC7dwmc() {
			return c7dwmc;
		}

		public void setC7dwmc(String c7dwmc) {
			this.c7dwmc = c7dwmc;
		}

		public String getC7lxdh() {
			return c7lxdh;
		}

		public void setC7lxdh(String c7lxdh) {
			this.c7lxdh = c7lxdh;
		}

		public String getC7lxr() {
			return c7lxr;
		}

		public void setC7lxr(String c7lxr) {
			this.c7lxr = c7lxr;
		}
	}

	/**
	 * Three String properties with the k1 prefix, attached to the outer object through
	 * setJgjcjgxx.
	 */
	public static class JgjcjgxxBean {

		private String k1dwbh;
		private String k1jcjglx;
		private String k1dwmc;

		public String getK1dwbh() {
			return k1dwbh;
		}

		public void setK1dwbh(String k1dwbh) {
			this.k1dwbh = k1dwbh;
		}

		public String getK1jcjglx() {
			return k1jcjglx;
		}

		public void setK1jcjglx(String k1jcjglx) {
			this.k1jcjglx = k1jcjglx;
		}

		public String getK1dwmc() {
			return k1dwmc;
		}

		public void setK1dwmc(String k1dwmc) {
			this.k1dwmc = k1dwmc;
		}
	}
}
